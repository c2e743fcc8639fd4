/*
 * Receives the short-link result for the com.viber.voip invite. Failure restores the invite layout
 * and ends the share. Success restores the layout, logs an analytics event and hands the message
 * to that app through a forward URI.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;
import android.net.Uri;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.tinhvan.mola.R;

import java.net.URLEncoder;

class ViberShareCallback implements InviteCallback {

    final ViberClickListener viberClickListener;

    ViberShareCallback(ViberClickListener viberClickListener) {
        this.viberClickListener = viberClickListener;
    }

    @Override
    public void onFailure() {
        viberClickListener.activity.showInviteLayout();
        viberClickListener.activity.onShareDone();
    }

    @Override
    public void onSuccess(String shortUrl) {
        viberClickListener.activity.showInviteLayout();

        AnalyticsTracker.getInstance().sendEvent(
                viberClickListener.activity,
                "InviteFriendActivity",
                "VIBER",
                "VIBER label",
                1L
        );

        String textMessage = viberClickListener.activity.getString(R.string.invite_to_app_desc) + " " + shortUrl;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_VIEW);
        // The text (description, a space and the link) is URL-encoded so that its spaces and the
        // link's own ? and & stay inside the single text query parameter.
        sharingIntent.setData(Uri.parse("viber://forward?text=" + URLEncoder.encode(textMessage)));
        viberClickListener.activity.startActivity(sharingIntent);
    }
}
