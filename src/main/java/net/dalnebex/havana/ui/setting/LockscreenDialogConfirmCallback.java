/*
 * Runs when the lock-screen-off dialog is confirmed. For spinner choices 0 to 3 it schedules a
 * broadcast to AlarmReceiver after the chosen delay, then passes the captured off state to the
 * settings listener.
 */
package net.dalnebex.havana.ui.setting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import net.dalnebex.havana.receiver.AlarmReceiver;

class LockscreenDialogConfirmCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final LockscreenCheckedListener parent;
    final boolean checked;

    LockscreenDialogConfirmCallback(LockscreenCheckedListener parent, boolean checked) {
        this.parent = parent;
        this.checked = checked;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Index 4, the last spinner option, schedules no alarm.
        if (parent.selectedIndex != 4) {
            long delayInMills = SettingsView.getDelayMillisFor(parent.settingsView, parent.selectedIndex);
            Intent intent = new Intent(parent.settingsView.context, AlarmReceiver.class);
            intent.putExtra("LOCKSCREEN_OFF_TIMER", "LOCKSCREEN_OFF_TIMER");
            // A fixed request code with an identical intent resolves to the same PendingIntent
            // each time, so a repeated confirm replaces the earlier alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(parent.settingsView.context, 1127752070, intent, 0);
            AlarmManager alarmManager = (AlarmManager) parent.settingsView.context.getSystemService(Context.ALARM_SERVICE);
            // Example: index 1 gives 14400000 ms, so the alarm fires four hours after now on the
            // wall clock and wakes the device if needed.
            alarmManager.set(AlarmManager.RTC_WAKEUP, delayInMills + System.currentTimeMillis(), alarmIntent);
        }
        parent.settingsView.listener.setLockScreen(checked);
    }
}
