/*
 * Forwards each call-state change from the telephony service into the owning ScreenReceiver's
 * callState field, which decides whether the lock screen is launched.
 */
package net.dalnebex.havana.receiver;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {

    final ScreenReceiver receiver;

    CallStateListener(ScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        receiver.callState = state;
    }
}
