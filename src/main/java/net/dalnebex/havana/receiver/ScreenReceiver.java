/*
 * Shows the lock screen on a screen broadcast when the lockscreen setting is on and no call is
 * active. A CallStateListener writes the latest call state into callState, which this receiver
 * reads. The launch itself runs later on a Handler through LockActivityLauncher.
 */
package net.dalnebex.havana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havanacore.AdPocketPrefs;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Starts idle, so until the listener reports anything the receiver assumes there is no call.
     */
    int callState = TelephonyManager.CALL_STATE_IDLE;
    private final PhoneStateListener phoneListener = new CallStateListener(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences(AdPocketPrefs.prefsName,
                Context.MODE_PRIVATE);
        boolean lockEnabled = AppSettings.isLockscreenEnabled(context);

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registers the listener on every broadcast so that callState keeps tracking calls.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        if (lockEnabled && callState == TelephonyManager.CALL_STATE_IDLE) {

            long delay = 0;

            // Both sides are fixed literals, so the first test holds and delay stays 0.
            if ("vietnam".contentEquals("thailand") || "vietnam".contentEquals("vietnam")) {
                delay = 0;
            } else if ("vietnam".contentEquals("indonesia")) {
                delay = 100;
            }

            // The Handler uses the looper of the thread running onReceive.
            new Handler().postDelayed(new LockActivityLauncher(this, context), delay);
        }
        AppLog.logDebug("ScreenReceiver RECEIVED " + intent.getAction() + "   " + lockEnabled + " " + callState);
    }
}
