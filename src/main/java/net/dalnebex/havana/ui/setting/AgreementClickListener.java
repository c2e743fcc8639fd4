/*
 * Forwards a tap on the agreement row to the settings view's shared listener through openTerms. It
 * keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AgreementClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openTerms();
    }
}
