/*
 * Forwards a tap on the tutorial row to the settings view's shared listener through openTutorial.
 * It keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class TutorialClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    TutorialClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openTutorial();
    }
}
