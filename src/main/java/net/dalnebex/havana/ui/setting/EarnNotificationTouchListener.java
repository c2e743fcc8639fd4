/*
 * Marks the earn-notification switch as touched by the user before it toggles. Returning false
 * lets the switch still handle the touch itself.
 */
package net.dalnebex.havana.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class EarnNotificationTouchListener implements View.OnTouchListener {

    final SettingsView settingsView;

    EarnNotificationTouchListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        settingsView.earnNotificationTouched = true;
        return false;
    }
}
