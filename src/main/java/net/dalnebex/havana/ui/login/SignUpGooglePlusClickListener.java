/*
 * Starts Google sign-in through SignUpActivity.startGoogleSignIn, then records an analytics event
 * with category "SignUpActivity" and action "Google+", whatever the outcome of the sign-in.
 */
package net.dalnebex.havana.ui.login;

import android.view.View;

import net.dalnebex.havana.gcm.AnalyticsTracker;

class SignUpGooglePlusClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpGooglePlusClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String category = "SignUpActivity";
        String action = "Google+";
        String label = "Google+ label";
        long value = 1;

        activity.startGoogleSignIn();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.sendEvent(activity, category, action, label, value);
    }
}
