/*
 * Checks the withdraw screen's choices when its button is tapped. A missing agreement is reported
 * before a missing reason. When both are present, the chosen reason is stored in resignState
 * before showResignDialog runs, so the confirm callback can read it.
 */
package net.dalnebex.havana.ui.setting;

import android.view.View;

import com.sdk.core.common.util.DialogUtils;

import net.dalnebex.tinhvan.mola.R;

class WithdrawButtonListener implements View.OnClickListener {
    WithdrawButtonListener(SettingsMemberWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The confirm dialog opens only with the agreement box checked and a reason chosen.
        View reasonButton = activity.radioGroup.findViewById(activity.radioGroup.getCheckedRadioButtonId());
        if (!activity.agreeCheckBox.isChecked()) {
            DialogUtils.showMessage(activity, activity.getString(R.string.please_agree_member_withdraw_desc));
        } else if (reasonButton == null) {
            DialogUtils.showMessage(activity, activity.getString(R.string.please_select_member_withdraw_reason_desc));
        } else {
            // The reasons follow the radio buttons' order, after UNDEFINED.
            activity.resignState = WithdrawReason.values()[activity.radioGroup.indexOfChild(reasonButton) + 1];
            activity.showResignDialog();
        }
    }

    final SettingsMemberWithdrawActivity activity;
}
