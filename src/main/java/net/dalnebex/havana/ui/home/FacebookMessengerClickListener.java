/*
 * Shares a referral link through the Messenger package using the Facebook share SDK, gated by a
 * stored preference. When the preference is empty or "0", a message dialog is shown instead, and
 * when the package is missing, its store page opens. Otherwise the link is built locally from the
 * user code, so no short-link request or loading state is involved. A SendButton created in code
 * carries the content together with the activity's callback manager and share callback.
 */
package net.dalnebex.havana.ui.home;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sdk.core.common.util.DialogUtils;
import com.facebook.share.model.ShareLinkContent;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

class FacebookMessengerClickListener implements View.OnClickListener {

    final InviteFriendActivity activity;

    FacebookMessengerClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String fbmUse = AdPocketPrefs.getFriendsFbmUse(activity);
        // Any non-empty value other than exactly "0" enables the feature, so null and "" both
        // count as disabled.
        if (!TextUtils.isEmpty(fbmUse) && !fbmUse.contentEquals(
                "0")) {

            if (activity.isPackageInstalled("com.facebook.orca")) {
                AnalyticsTracker.getInstance().sendEvent(
                    activity,
                    "InviteFriendActivity",
                    "FB_MESSENGER",
                    "FB_MESSENGER label",
                    1L
                );

                String userCd = AdPocketPrefs.getUserCd( activity.getApplicationContext() );
                String landingUrl = activity.buildReferralUrl(userCd, ShareTarget.FB_MESSENGER);

                // The description holds the text, a space and the link, and the same link also
                // goes in as the content URL.
                String textToShare = activity.getString(R.string.invite_to_app_desc) + " " + landingUrl;
                ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(activity.getString(R.string.facebook_invite_title))
                    .setContentDescription(textToShare)
                    .setContentUrl(Uri.parse(landingUrl))
                    .setImageUrl(Uri.parse(activity.getFacebookImageUrl()))
                    .build();

                // The button is never added to a layout in this method; it exists only so that its
                // click opens the send dialog.
                com.facebook.share.widget.SendButton shareButton = new com.facebook.share.widget.SendButton(activity);
                shareButton.setShareContent(content);
                shareButton.registerCallback(activity.callbackManager, activity.shareCallback);
                // performClick runs last, after setShareContent and registerCallback on the button.
                shareButton.performClick();
            } else {
                activity.openPlayStore("com.facebook.orca");
            }
        } else {
            String message = activity.getString(R.string.facebook_unavailable_message);
            DialogUtils.showMessage(activity, message);
        }
    }
}
