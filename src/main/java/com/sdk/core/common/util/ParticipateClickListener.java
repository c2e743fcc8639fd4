/*
 * Passes a participate press to onPositive and then dismisses the dialog, so the callback runs
 * while the dialog is still showing; DialogUtils attaches it to the participate dialog.
 */
package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ParticipateClickListener implements MaterialDialog.SingleButtonCallback {
    final DialogCallback callback;

    ParticipateClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        callback.onPositive();
        dialog.dismiss();
    }
}
