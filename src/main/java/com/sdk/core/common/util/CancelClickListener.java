package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Reports onNegative and leaves the dialog open.
 */
final class CancelClickListener implements v {
    final DialogCallback callback;

    CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(h dialog, DialogAction which) {
        callback.onNegative();
    }
}
