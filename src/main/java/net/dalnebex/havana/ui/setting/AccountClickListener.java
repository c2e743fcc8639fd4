/*
 * Forwards a tap on the account row to the settings view's shared listener, which opens account
 * settings. It keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class AccountClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AccountClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openAccountSettings();
    }
}
