/*
 * Starts the SMS invite by showing the loading state and requesting a short link, which
 * SmsShareCallback turns into a prefilled message.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class SmsClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    SmsClickListener(InviteFriendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();

        InviteCallback callback = new SmsShareCallback(this);
        activity.createShortLink(ShareTarget.SMS, callback);
    }
}
