/*
 * Completes a LINE invite once the invite link is ready. On success it logs an analytics event and
 * opens LINE with a prefilled message. On failure it calls showInviteLayout and then onShareDone
 * on the activity.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.tinhvan.mola.R;

class LineInviteCallback implements InviteCallback {
    final LineClickListener clickListener;

    LineInviteCallback(LineClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String url) {
        clickListener.activity.showInviteLayout();
        AnalyticsTracker.getInstance().sendEvent(clickListener.activity, "InviteFriendActivity", "LINE", "LINE label", 1L);

        String shareText = "";
        shareText = shareText + clickListener.activity.getString(R.string.invite_to_app_desc) + " " + url;

        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The message is the invite description, a space and the URL. It is form-encoded into
        // LINE's msg/text URI, so each space becomes "+".
        intent.setData(Uri.parse("line://msg/text/" + URLEncoder.encode(shareText)));
        clickListener.activity.startActivity(intent);

    }

    @Override
    public void onFailure() {
        clickListener.activity.showInviteLayout();
        clickListener.activity.onShareDone();
    }
}
