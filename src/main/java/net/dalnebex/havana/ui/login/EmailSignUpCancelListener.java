/*
 * Dialog button callback that abandons email sign-up. It hides the soft keyboard, reports
 * RESULT_CANCELED and finishes EmailSignUpActivity.
 */
package net.dalnebex.havana.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EmailSignUpCancelListener implements MaterialDialog.SingleButtonCallback {
    final EmailSignUpActivity emailActivity;

    EmailSignUpCancelListener(EmailSignUpActivity emailActivity) {
        this.emailActivity = emailActivity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // getCurrentFocus is null when no view has focus; then there is no window token to pass,
        // so the keyboard step is skipped.
        View view = emailActivity.getCurrentFocus();
        if (view != null) {
            // Hide soft keyboard, if have any
            InputMethodManager method = (InputMethodManager)emailActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            method.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The result is set before finish so that the starting activity receives RESULT_CANCELED
        // in onActivityResult.
        emailActivity.setResult(Activity.RESULT_CANCELED);
        emailActivity.finish();
    }
}
