package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Calls onPositive before dismissing, so the callback runs while the dialog is still open.
 */
final class ConfirmClickListener implements v {
    final DialogCallback callback;

    ConfirmClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(h dialog, DialogAction which) {
        callback.onPositive();
        dialog.dismiss();
    }
}
