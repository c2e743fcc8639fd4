/*
 * Email button on the sign-up screen. With an empty joinPathId it opens EmailSignUpActivity for
 * REQUEST_SIGNUP. Otherwise it opens LoginActivity with that id and id_exist set to true, for
 * REQUEST_EXIT. Each branch sends one analytics event with category "SignUpActivity" and action
 * "Email", and a label that names the branch.
 */
package net.dalnebex.havana.ui.login;

import android.content.Intent;
import android.view.View;

import net.dalnebex.havana.gcm.AnalyticsTracker;

class SignUpEmailClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpEmailClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String category = "SignUpActivity";
        String action = "Email";
        String label = "Email Singup";
        long value = 1;

        // contentEquals throws if joinPathId is null, so joinPathId must be at least an empty
        // string.
        if(activity.joinPathId.contentEquals("")) {
            Intent intent = new Intent(activity, EmailSignUpActivity.class);
            activity.startActivityForResult(intent, SignUpActivity.REQUEST_SIGNUP);


            label = "Email Singup";
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.sendEvent(activity, category, action, label, value);

        } else {
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            intent.putExtra("join_path_id", activity.joinPathId);
            intent.putExtra("id_exist", true);
            activity.startActivityForResult(intent, SignUpActivity.REQUEST_EXIT);

            label = "Email Login";
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.sendEvent(activity, category, action, label, value);

        }
    }
}
