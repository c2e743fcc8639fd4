/*
 * Handler for MainActivity that acts on message 0 by calling completeLogin once loggedIn is true
 * and re-sending message 0 otherwise. Any other message code reaches only the base handler. The
 * no-argument Handler constructor binds it to the Looper of the thread that creates it.
 */
package net.dalnebex.havana.ui.login;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity mainActivity;

    MainHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Poll every 100 ms until logged in.
                if (mainActivity.loggedIn) {
                    mainActivity.completeLogin();
                } else {
                    sendEmptyMessageDelayed(0, (long)100);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
