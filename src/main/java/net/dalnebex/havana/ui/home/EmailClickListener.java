/*
 * Starts the email invite by showing the loading state, then asks the activity for a short link,
 * which EmailShareCallback turns into an email chooser.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class EmailClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    EmailClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();

        InviteCallback callback = new EmailShareCallback(this);
        activity.createShortLink(ShareTarget.EMAIL, callback);
    }
}
