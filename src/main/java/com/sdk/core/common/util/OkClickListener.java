package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Reports its click as onNeutral. The callback must be non-null.
 */
final class OkClickListener implements v {
    final DialogCallback callback;

    OkClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(h dialog, DialogAction which) {
        callback.onNeutral();
    }
}
