package net.dalnebex.havana.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class AdWhenWifiTouchListener implements View.OnTouchListener {

    final SettingsView settingsView;

    AdWhenWifiTouchListener(SettingsView settingsView1) {
        settingsView = settingsView1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        settingsView.adWhenWifiTouched = true;
        return false;
    }
}
