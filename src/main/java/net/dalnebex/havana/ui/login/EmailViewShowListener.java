/*
 * Animation end listener that makes progressView VISIBLE when visible is true and GONE otherwise.
 * Because visibility changes only when the animation ends, the view stays drawn during the
 * transition.
 */
package net.dalnebex.havana.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EmailViewShowListener extends AnimatorListenerAdapter {
    final EmailSignUpActivity emailActivity;
    final boolean visible;

    EmailViewShowListener(EmailSignUpActivity emailActivity, boolean visible) {
        this.emailActivity = emailActivity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        emailActivity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
