package net.dalnebex.havana.ui.setting;

import android.view.View;

class AllianceClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AllianceClickListener(SettingsView settingsView1) {
        settingsView = settingsView1;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openPartnership();
    }
}
