package net.dalnebex.havana.ui.offerwall;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Close handler for the no-video dialog. It only dismisses and sends nothing.
 */
class DismissCallback implements v {
    final OfferwallView owner;

    DismissCallback(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void a(h dialog, DialogAction which) {
        dialog.dismiss();
    }
}
