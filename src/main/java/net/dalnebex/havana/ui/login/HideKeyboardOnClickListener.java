/*
 * Hides the soft keyboard opened for the sign-up activity's email field, then closes that activity
 * when the attached view is clicked.
 */
package net.dalnebex.havana.ui.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnClickListener implements View.OnClickListener
{
    private final EmailSignUpActivity activity;

    HideKeyboardOnClickListener(EmailSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The email field's window token tells the input method which window's keyboard to
        // dismiss; the flag 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(activity.emailField.getWindowToken(), 0);

        activity.finish();
    }
}
