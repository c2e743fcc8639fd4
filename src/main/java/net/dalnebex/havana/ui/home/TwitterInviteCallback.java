/*
 * Completes a Twitter invite once the link is ready. On success it logs an analytics event and
 * hands the invite text to the Twitter app. On failure it calls showInviteLayout and then
 * onShareDone.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.tinhvan.mola.R;

class TwitterInviteCallback implements InviteCallback {
    final TwitterInviteClickListener clickListener;

    TwitterInviteCallback(TwitterInviteClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String url) {
        clickListener.activity.showInviteLayout();
        AnalyticsTracker.getInstance().sendEvent(clickListener.activity, "InviteFriendActivity", "TWITTER", "TWITTER label", 1L);

        String shareText = "";
        shareText = shareText + clickListener.activity.getString(R.string.invite_to_app_desc) + " " + url;

        Intent intent = new Intent();
        // An ACTION_SEND intent pinned to the Twitter package, so no app chooser appears. The
        // invite description, a space and the URL go in EXTRA_TEXT.
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.twitter.android");
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        clickListener.activity.startActivity(intent);
    }

    @Override
    public void onFailure() {
        clickListener.activity.showInviteLayout();
        clickListener.activity.onShareDone();
    }
}
