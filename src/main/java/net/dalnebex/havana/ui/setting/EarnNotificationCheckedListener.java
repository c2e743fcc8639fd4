/*
 * Reports the earn-notification switch to the settings listener, but only for changes that follow
 * a touch flagged by EarnNotificationTouchListener.
 */
package net.dalnebex.havana.ui.setting;

import android.widget.CompoundButton;

class EarnNotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsView settingsView;

    EarnNotificationCheckedListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onCheckedChanged(CompoundButton earnNotificationButton, boolean isChecked) {
        if (settingsView.earnNotificationTouched) {
            // Cleared before reporting, so a later programmatic setChecked on this switch is not
            // echoed back.
            settingsView.earnNotificationTouched = false;
            settingsView.listener.setEarnNotification(isChecked);
        }
    }
}
