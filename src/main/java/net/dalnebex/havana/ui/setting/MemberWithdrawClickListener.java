/*
 * Forwards a tap on the member-withdraw row to the settings view's shared listener through
 * openMemberWithdraw. It keeps no state.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

class MemberWithdrawClickListener implements View.OnClickListener {

    final SettingsView settingsView;

    MemberWithdrawClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.listener.openMemberWithdraw();
    }
}
