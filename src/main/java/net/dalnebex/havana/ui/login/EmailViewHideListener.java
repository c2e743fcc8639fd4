/*
 * Animation end listener that sets formView to GONE when visible is true and to VISIBLE otherwise.
 * The form thus ends in the opposite state to the progress view that EmailViewShowListener sets.
 */
package net.dalnebex.havana.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EmailViewHideListener extends AnimatorListenerAdapter {
    final EmailSignUpActivity emailActivity;
    final boolean visible;

    EmailViewHideListener(EmailSignUpActivity emailActivity, boolean visible) {
        this.emailActivity = emailActivity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        emailActivity.formView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
