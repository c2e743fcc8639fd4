/*
 * Click listener for the sign-up button; it takes the same attemptSignUp path as the keyboard
 * action in EmailEditorActionListener.
 */
package net.dalnebex.havana.ui.login;

import android.view.View;

class EmailSignUpSubmitListener implements View.OnClickListener {
    final EmailSignUpActivity emailActivity;

    EmailSignUpSubmitListener(EmailSignUpActivity emailActivity) {
        this.emailActivity = emailActivity;
    }

    @Override
    public void onClick(View v) {
        emailActivity.attemptSignUp();
    }
}
