package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.tinhvan.mola.R;

class LineInviteCallback implements InviteCallback {
    final LineClickListener activity;

    LineInviteCallback(LineClickListener activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        // Both outcomes restore the invite layout; only failure also calls onShareDone.
        activity.activity.showInviteLayout();
        AnalyticsTracker.getInstance().sendEvent(activity.activity, "InviteFriendActivity", "LINE", "LINE label", 1L);

        String shareText = "";
        shareText = shareText + activity.activity.getString(R.string.invite_to_app_desc) + " " + url;

        Intent myIntent= new Intent();
        myIntent.setAction(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse("line://msg/text/" + URLEncoder.encode(shareText)));
        activity.activity.startActivity(myIntent);

    }

    @Override
    public void onFailure() {
        activity.activity.showInviteLayout();
        activity.activity.onShareDone();
    }
}
