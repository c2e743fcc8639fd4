/*
 * Positive-button handler of the available-video dialog: it starts the Supersonic rewarded video,
 * broadcasts the ad-click notification for selectedAd, then closes the dialog.
 */
package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ShowVideoCallback implements MaterialDialog.SingleButtonCallback {
    final OfferwallView owner;

    ShowVideoCallback(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        owner.supersonic.showRewardedVideo();
        owner.sendMainIntent(owner.selectedAd);
        dialog.dismiss();
    }
}
