/*
 * Receives the short-link result for an email invite and reaches the activity through the owning
 * click listener. Both outcomes first restore the invite layout. Failure also ends the share,
 * while success logs an analytics event and opens a chooser of email clients.
 */
package net.dalnebex.havana.ui.home;

import android.content.Intent;

import net.dalnebex.havana.gcm.AnalyticsTracker;
import net.dalnebex.tinhvan.mola.R;

class EmailShareCallback implements InviteCallback {

    final EmailClickListener emailClickListener;

    EmailShareCallback(EmailClickListener emailClickListener) {
        this.emailClickListener = emailClickListener;
    }

    @Override
    public void onFailure() {
        emailClickListener.activity.showInviteLayout();
        emailClickListener.activity.onShareDone();
    }

    @Override
    public void onSuccess(String shortUrl) {

        emailClickListener.activity.showInviteLayout();

        AnalyticsTracker.getInstance().sendEvent(
                emailClickListener.activity,
                "InviteFriendActivity",
                "EMAIL",
                "EMAIL label",
                1L
        );

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, emailClickListener.activity.getString(R.string.invite_email_title));
        // The link is appended directly after the description text with no space, unlike the SMS
        // text.
        intent.putExtra(Intent.EXTRA_TEXT, emailClickListener.activity.getString(R.string.invite_to_app_desc) + shortUrl);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        intent.setType("message/rfc822");
        emailClickListener.activity.startActivity(Intent.createChooser(intent, emailClickListener.activity.getString(R.string.choose_email_client)));
    }
}
