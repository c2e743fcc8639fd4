package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Calls onPositive first, then dismisses the dialog, in the same order as ConfirmClickListener.
 */
final class ParticipateClickListener implements v {
    final DialogCallback callback;

    ParticipateClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(h dialog, DialogAction which) {
        callback.onPositive();
        dialog.dismiss();
    }
}
