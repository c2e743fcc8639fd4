/*
 * Custom Facebook button. It triggers the SDK's facebookLoginButton through performClick, so that
 * button's own login flow runs, then records an analytics event with action "Facebook".
 */
package net.dalnebex.havana.ui.login;

import android.view.View;

import net.dalnebex.havana.gcm.AnalyticsTracker;

class SignUpFacebookClickListener implements View.OnClickListener {
    final SignUpActivity signUpActivity;

    SignUpFacebookClickListener(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onClick(View v) {
        String category = "SignUpActivity";
        String action = "Facebook";
        String label = "Facebook label";
        long value = 1;

        signUpActivity.facebookLoginButton.performClick();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.sendEvent(signUpActivity, category, action, label, value);
    }
}
