/*
 * Starts a Facebook share from the invite screen when the stored Facebook setting allows it, and
 * otherwise shows an unavailable message.
 */
package net.dalnebex.havana.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.sdk.core.common.util.DialogUtils;
import com.facebook.share.model.ShareLinkContent;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

class FacebookShareClickListener implements View.OnClickListener {
    final InviteFriendActivity activity;

    FacebookShareClickListener(InviteFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String fbUse = AdPocketPrefs.getFriendsFbUse(activity);
        // A null or empty value, or exactly "0", counts as disabled and takes the message branch.
        if(!TextUtils.isEmpty(fbUse) && !fbUse.contentEquals("0")) {
            AnalyticsTracker.getInstance().sendEvent(activity, "InviteFriendActivity", "FACEBOOK", "FACEBOOK label", 1L);
            // A new ShareDialog is built on every tap. The dialog, its registered callback and the
            // canShareDirectly flag are all set on the activity before shareToFacebook runs.
            activity.shareDialog = new com.facebook.share.widget.ShareDialog(activity);
            activity.shareDialog.registerCallback(activity.callbackManager, activity.shareCallback);
            activity.canShareDirectly = com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class);
            activity.shareToFacebook();
        } else {
            String alertMessage = activity.getString(R.string.facebook_unavailable_message);
            DialogUtils.showMessage(activity, alertMessage);
        }
    }
}
