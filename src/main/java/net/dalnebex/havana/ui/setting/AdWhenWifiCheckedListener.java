/*
 * Reports the Wi-Fi-only ad switch to the settings listener, but only for changes that follow a
 * touch flagged by AdWhenWifiTouchListener.
 */
package net.dalnebex.havana.ui.setting;

import android.widget.CompoundButton;

class AdWhenWifiCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsView settingsView;

    AdWhenWifiCheckedListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onCheckedChanged(CompoundButton adWhenWifiButton, boolean isChecked) {
        if (settingsView.adWhenWifiTouched) {
            // The flag is cleared first, so a later programmatic setChecked is not reported back.
            settingsView.adWhenWifiTouched = false;
            settingsView.listener.setAdViewWhenWifiOnly(isChecked);
        }
    }
}
