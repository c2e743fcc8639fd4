/*
 * Forwards a tap on the FAQ row to the settings view's shared listener through openFaq. It keeps
 * no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class FaqClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    FaqClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openFaq();
    }
}
