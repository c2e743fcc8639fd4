package net.dalnebex.havana.receiver;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {

    final ScreenReceiver receiver;

    CallStateListener(ScreenReceiver rec) {
        receiver = rec;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        receiver.callState = state;
    }
}
