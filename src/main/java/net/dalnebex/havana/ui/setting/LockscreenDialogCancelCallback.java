/*
 * Turns the first-screen switch back on when the lock-screen-off dialog is cancelled.
 */
package net.dalnebex.havana.ui.setting;

import android.widget.CompoundButton;

class LockscreenDialogCancelCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final LockscreenCheckedListener parent;
    final CompoundButton button;

    LockscreenDialogCancelCallback(LockscreenCheckedListener lockscreenCheckedListener, CompoundButton compoundButton) {
        parent = lockscreenCheckedListener;
        button = compoundButton;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The touched flag was already cleared, so this programmatic change is not reported to the
        // settings listener.
        button.setChecked(true);
    }
}
