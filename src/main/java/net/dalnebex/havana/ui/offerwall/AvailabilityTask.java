/*
 * Runs on the UI thread after an availability change while the loading dialog is up. It closes
 * that dialog and opens the available or unavailable dialog, which replaces owner.dialog and
 * owner.mode.
 */
package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sdk.core.common.util.AppLog;

class AvailabilityTask implements Runnable {
    final boolean available;
    final OfferwallView owner;

    AvailabilityTask(OfferwallView owner, boolean available) {
        this.owner = owner;
        this.available = available;
    }

    @Override
    public void run() {
        AppLog.logDebugSubTagged("supersonic", "onVideoAvailabilityChanged run available = " + available);
        owner.dialog.dismiss();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(owner.context);

        if (available) {
            owner.showAvailableDialog(builder);
        } else {
            owner.showNoAvailableDialog(builder);
        }
    }
}
