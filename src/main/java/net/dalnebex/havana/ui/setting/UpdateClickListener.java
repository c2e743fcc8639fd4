/*
 * Opens the app's store page through HavanaHelper when the update button is tapped. SettingsView
 * wires this only when showUpdate is true.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

import net.dalnebex.havana.HavanaHelper;

class UpdateClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    UpdateClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        HavanaHelper.openAppStorePage(settingsView.context);
    }
}
