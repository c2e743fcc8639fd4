package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.m;

/**
 * Runs 10 s after the loading dialog appears. It does nothing if the mode has changed in the
 * meantime, for example because a video became available.
 */
class LoadingTimeoutTask implements Runnable {
    final OfferwallView owner;

    LoadingTimeoutTask(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog != null && owner.mode == DialogMode.LOADING_MODE) {
            owner.dialog.dismiss();
            m builder = new m(owner.context);
            owner.showNoAvailableDialog(builder);
        }
    }

}
