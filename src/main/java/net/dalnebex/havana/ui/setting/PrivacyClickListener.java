/*
 * Forwards a tap on the privacy row to the settings view's shared listener through openPrivacy. It
 * keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    PrivacyClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openPrivacy();
    }
}
