/*
 * Forwards a tap on the announcement row to the settings view's shared listener through
 * openNotice. It keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class AnnouncementClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    AnnouncementClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openNotice();
    }
}
