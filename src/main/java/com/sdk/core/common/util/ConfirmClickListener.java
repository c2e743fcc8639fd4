/*
 * Passes a positive-button press to onPositive, then dismisses the dialog, so the callback runs
 * while the dialog is still showing; DialogUtils attaches it to the HTML dialog's confirm button.
 */
package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmClickListener implements MaterialDialog.SingleButtonCallback {
    final DialogCallback callback;

    ConfirmClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        callback.onPositive();
        dialog.dismiss();
    }
}
