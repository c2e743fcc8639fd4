/*
 * Marks the first-screen switch as touched by the user. LockscreenCheckedListener acts only while
 * this flag is set. Returning false lets the switch still toggle.
 */
package net.dalnebex.havana.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class FirstScreenTouchListener implements View.OnTouchListener {

    final SettingsView settingsView;

    FirstScreenTouchListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        settingsView.firstScreenTouched = true;
        return false;
    }
}
