/*
 * Button callback that passes a close-button press to the given DialogCallback's onNegative
 * without dismissing the dialog; DialogUtils attaches it to the participate dialog.
 */
package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class CloseClickListener implements MaterialDialog.SingleButtonCallback {
    final DialogCallback callback;

    CloseClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        callback.onNegative();
    }
}
