package net.dalnebex.havana.ui.setting;

import android.view.View;

class AnnouncementClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AnnouncementClickListener(SettingsView settingsView1) {
        settingsView = settingsView1;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openNotice();
    }
}
