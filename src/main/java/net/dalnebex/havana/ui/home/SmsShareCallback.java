/*
 * Receives the short-link result for an SMS invite through the owning listener's activity. Failure
 * restores the invite layout and ends the share. Success restores the layout, logs an analytics
 * event and opens a messaging screen with the text prefilled.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.tinhvan.mola.R;

class SmsShareCallback implements InviteCallback {

    final SmsClickListener smsClickListener;

    SmsShareCallback(SmsClickListener smsClickListener) {
        this.smsClickListener = smsClickListener;
    }

    @Override
    public void onFailure() {
        smsClickListener.activity.showInviteLayout();
        smsClickListener.activity.onShareDone();
    }

    @Override
    public void onSuccess(String shortUrl) {
        smsClickListener.activity.showInviteLayout();

        AnalyticsTracker.getInstance().sendEvent(
                smsClickListener.activity,
                "InviteFriendActivity",
                "SMS",
                "SMS label",
                1L
        );

        String subject = smsClickListener.activity.getString(R.string.invite_to_app_desc) + " " + shortUrl;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The sms_body extra holds the description, a space, then the short link, and the
        // vnd.android-dir/mms-sms type targets the platform messaging screen.
        intent.putExtra("sms_body", subject);
        intent.setType("vnd.android-dir/mms-sms");
        smsClickListener.activity.startActivity(intent);
    }
}
