/*
 * onClick is empty, so resignState and the screen's choices stay as they were after a cancel, and
 * tapping the withdraw button opens the dialog again.
 */
package net.dalnebex.havana.ui.setting;

/**
 * Cancel of the withdraw confirm dialog: the dialog closes by itself and the screen keeps the
 * user's choices, so nothing is sent.
 */
class WithdrawCancelCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    WithdrawCancelCallback(SettingsMemberWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    }

    final SettingsMemberWithdrawActivity activity;
}
