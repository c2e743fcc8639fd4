/*
 * If the Twitter app is installed, a click shows loading and requests a TWITTER-tagged invite
 * link, passing a TwitterInviteCallback. Otherwise it opens the app's Play Store page.
 */
package net.dalnebex.havana.ui.home;

import android.view.View;

class TwitterInviteClickListener implements View.OnClickListener {
    final InviteFriendActivity activity;

    TwitterInviteClickListener(InviteFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isPackageInstalled("com.twitter.android")) {
            activity.showLoading();
            activity.createShortLink(ShareTarget.TWITTER, new TwitterInviteCallback(this));
        } else {
            activity.openPlayStore("com.twitter.android");
        }
    }
}
