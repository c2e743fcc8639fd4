/*
 * Closes the popup activity it was given by calling finish on any click.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {
    final RewardPointPopupActivity activity;

    ClosePopupClickListener(RewardPointPopupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
