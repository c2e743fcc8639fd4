/*
 * Posted ten seconds after the loading dialog opens; if the view is still in loading mode, it
 * swaps that dialog for the unavailable one.
 */
package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.MaterialDialog;

class LoadingTimeoutTask implements Runnable {
    final OfferwallView owner;

    LoadingTimeoutTask(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog != null && owner.mode == DialogMode.LOADING_MODE) {
            owner.dialog.dismiss();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(owner.context);
            owner.showNoAvailableDialog(builder);
        }
    }

}
