/*
 * Forwards a tap on the inquiry row to the settings view's shared listener through
 * openCustomerService. It keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class InquiryClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    InquiryClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openCustomerService();
    }
}
