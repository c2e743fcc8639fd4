/*
 * Forwards a tap on the alliance-propose row to the settings view's shared listener through
 * openPartnership. It keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class AllianceClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AllianceClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openPartnership();
    }
}
