/*
 * Negative-button handler of the available-video dialog: it broadcasts the cancel-ad-item request
 * for owner.selectedAd, then closes the dialog.
 */
package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final OfferwallView owner;

    ConfirmCallback(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        owner.sendSubIntent(owner.selectedAd);
        dialog.dismiss();
    }
}
