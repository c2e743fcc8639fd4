/*
 * Carries one email sign-up attempt. The constructor copies the email and password into the
 * activity's emailText and passwordText. doInBackground only posts an EmailSignUpRunnable to the
 * UI thread and returns true, so onPostExecute leaves the progress view and signUpTask untouched.
 * onCancelled clears signUpTask and hides the progress view.
 */
package net.dalnebex.havana.ui.login;

import android.os.AsyncTask;

import net.dalnebex.tinhvan.mola.R;

public class EmailSignUpTask extends AsyncTask<Void, Void, Boolean> {
    final EmailSignUpActivity emailActivity;
    final String name;
    final String email;
    final String password;

    EmailSignUpTask(EmailSignUpActivity emailActivity, String name, String email, String password) {
        this.emailActivity = emailActivity;
        this.name = name;
        this.email = email;
        this.password = password;
        // These copies are written at construction, before execute, so the activity holds them
        // even if the task is never run.
        emailActivity.emailText = email;
        emailActivity.passwordText = password;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The sign-up itself runs on the UI thread.
        emailActivity.runOnUiThread(new EmailSignUpRunnable(this));
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        // The request is still on its way: the activity clears the task when the server answers.
        if (!success) {
            emailActivity.signUpTask = null;
            emailActivity.showProgress(false);
            emailActivity.passwordField.setError(emailActivity.getString(R.string.error_incorrect_password));
            emailActivity.passwordField.requestFocus();
        }
    }

    @Override
    protected void onCancelled() {
        emailActivity.signUpTask = null;
        emailActivity.showProgress(false);
    }
}
