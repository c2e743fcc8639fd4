package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Reports onNegative without dismissing the dialog.
 */
final class CloseClickListener implements v {
    final DialogCallback callback;

    CloseClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(h dialog, DialogAction which) {
        callback.onNegative();
    }
}
