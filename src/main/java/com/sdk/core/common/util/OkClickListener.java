/*
 * Passes the OK button of the message dialog to onNeutral, not onPositive, so a callback given to
 * showMessageWithCallback must handle that press in onNeutral.
 */
package com.sdk.core.common.util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class OkClickListener implements MaterialDialog.SingleButtonCallback {
    final DialogCallback callback;

    OkClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        callback.onNeutral();
    }
}
