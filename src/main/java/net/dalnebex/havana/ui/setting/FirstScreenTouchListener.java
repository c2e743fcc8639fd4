package net.dalnebex.havana.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class FirstScreenTouchListener implements View.OnTouchListener {

    final SettingsView settingsView;

    FirstScreenTouchListener(SettingsView settingsView1) {
        settingsView = settingsView1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        settingsView.firstScreenTouched = true;
        return false;
    }
}
