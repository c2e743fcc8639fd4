/*
 * Starts email sign-up from the keyboard's editor action by forwarding to
 * EmailSignUpActivity.attemptSignUp.
 */
package net.dalnebex.havana.ui.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import net.dalnebex.tinhvan.mola.R;

class EmailEditorActionListener implements TextView.OnEditorActionListener {
    final EmailSignUpActivity emailActivity;

    EmailEditorActionListener(EmailSignUpActivity emailActivity) {
        this.emailActivity = emailActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // IME_NULL is what an Enter key press reports. Returning true marks the action as handled;
        // any other id returns false, so the default editor behaviour still applies.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            emailActivity.attemptSignUp();
            return true;
        }
        return false;
    }
}
