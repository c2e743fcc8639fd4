package net.dalnebex.havana.ui.setting;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    PrivacyClickListener(SettingsView settingsView1) {
        settingsView = settingsView1;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openPrivacy();
    }
}
