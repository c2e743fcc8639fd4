/*
 * Applies debug settings sent by broadcast: it toggles logging, picks the test server and sets the
 * locale, after showing the received values in a toast. Extras that are missing default to false.
 */
package net.dalnebex.havana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

public class AppConfigReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Either of the two config actions is accepted, and any other action is ignored.
        if ("net.dalnebex.adpocket.app.config".equals(action) || "net.dalnebex.tinhvan.mola.app.config".equals(action)) {
            boolean displayLog = intent.getBooleanExtra("log", false);
            boolean useTestServer = intent.getBooleanExtra("testServer", false);
            boolean forceLocaleTh = intent.getBooleanExtra("forceLocaleTh", false);
            Toast.makeText(context, context.getString(R.string.app_name) + "\n Received configs\nlog = " + displayLog + "\n" +
                    "testServer = " + useTestServer + "\n" +
                    "forceLocaleTh = " + forceLocaleTh, Toast.LENGTH_SHORT).show();
            // AppLog.enabled is a static flag, so logging changes for the whole process at once.
            AppLog.enabled = displayLog;
            AppSettings.setTestServer(context, useTestServer);

            // Both sides are fixed literals, so only the second branch runs: forceLocaleTh true
            // sets vi, and false sets ko.
            if ("vietnam".contentEquals("thailand")) {
                if (forceLocaleTh) {
                    AdPocketPrefs.setLocale(context, "th");
                } else {
                    AdPocketPrefs.setLocale(context, "ko");
                }

            } else if ("vietnam".contentEquals("vietnam")) {
                if (forceLocaleTh) {
                    AdPocketPrefs.setLocale(context, "vi");
                } else {
                    AdPocketPrefs.setLocale(context, "ko");
                }
            }
        }
    }
}
