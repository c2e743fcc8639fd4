/*
 * Forwards a tap on the change-password row to the shared listener's openChangePassword.
 * SettingsView shows that row only for email sign-ups.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    ChangePasswordClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openChangePassword();
    }
}
