/*
 * Positive-button handler of the unavailable-video dialog; it only closes the dialog and leaves
 * the owner's fields untouched.
 */
package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissCallback implements MaterialDialog.SingleButtonCallback {
    final OfferwallView owner;

    DismissCallback(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
