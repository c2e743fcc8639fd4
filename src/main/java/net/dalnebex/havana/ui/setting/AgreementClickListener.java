package net.dalnebex.havana.ui.setting;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AgreementClickListener(SettingsView settingsView1) {
        settingsView = settingsView1;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openTerms();
    }
}
