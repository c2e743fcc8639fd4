/*
 * Marks the Wi-Fi-only ad switch as touched by the user before it toggles. Returning false leaves
 * the touch unconsumed, so the switch still handles it.
 */
package net.dalnebex.havana.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class AdWhenWifiTouchListener implements View.OnTouchListener {

    final SettingsView settingsView;

    AdWhenWifiTouchListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        settingsView.adWhenWifiTouched = true;
        return false;
    }
}
