/*
 * Wakes or notifies AdpocketManagerService when an alarm fires. onReceive first looks at the type
 * extra. For cpi and cpe it either starts the service with a marker extra, when the static running
 * flag is false, or sends a local broadcast to the service that is already running. Only a service
 * start ends handling early. Otherwise the lockscreen-timer extra is checked, and the service is
 * started plainly whenever the flag still reads false.
 */
package net.dalnebex.havana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sdk.core.common.util.AppLog;

import net.dalnebex.havana.AppSettings;
import net.dalnebex.havana.service.AdpocketManagerService;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Any non-empty LOCKSCREEN_OFF_TIMER value turns the lock screen setting on. The method always
     * returns false, so onReceive goes on to the service check.
     */
    private boolean handleLockscreenTimer(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("LOCKSCREEN_OFF_TIMER"))) {
            AppSettings.setLockScreen(context, true);
        }
        return false;
    }

    /**
     * Returns true only when it started the service itself. After a local broadcast, or for cpa or
     * an unknown type, it returns false and onReceive continues.
     */
    private boolean handleTypeExtra(Context context, Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            // Matching ignores case, so cpi and CPI take the same branch.
            if (intent.getStringExtra("type").equalsIgnoreCase(
                    "cpi")) {
                AppLog.logDebugWithCode(0, "alarmreceiver  " + intent.getStringExtra("iserial"));
                if (!AdpocketManagerService.running) {
                    Intent i = new Intent(context,
                            AdpocketManagerService.class);
                    // The service is not running, so the event travels as a start extra along with
                    // the serial from the alarm intent.
                    i.putExtra("ACTION_AD_INSTALL_TIME_FINISHED", "y");
                    i.putExtra("iserial", intent.getStringExtra("iserial"));
                    context.startService(i);
                    return true;
                } else {
                    // A running service gets the same event in-process through
                    // LocalBroadcastManager instead of a second start request.
                    Intent i = new Intent(
                            AdpocketManagerService.actionAdInstallTimeFinished);
                    i.putExtra("iserial", intent.getStringExtra("iserial"));
                    LocalBroadcastManager
                            .getInstance(context).sendBroadcast(i);
                }
            }

            else if (intent.getStringExtra("type").equalsIgnoreCase(
                    "cpe")) {
                if (!AdpocketManagerService.running) {
                    Intent i = new Intent(context,
                            AdpocketManagerService.class);
                    i.putExtra("ACTION_CPE_CHECK_NOTIFICATION", "y");
                    context.startService(i);
                    return true;
                } else {
                    Intent i = new Intent(
                            AdpocketManagerService.actionCpeCheckNotification);
                    LocalBroadcastManager
                            .getInstance(context).sendBroadcast(i);
                }
            }
            else if (intent.getStringExtra("type").equalsIgnoreCase(
                    "cpa")) {
                // CPA
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            if (handleTypeExtra(context, intent)) return;
            if (handleLockscreenTimer(context, intent)) return;

            // Reached for every intent that was not already handled by a service start, including
            // one with no extras.
            if (!AdpocketManagerService.running) {
                context.startService(new Intent(context,
                        AdpocketManagerService.class));
            }
        }
    }

}
