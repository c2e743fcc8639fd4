/*
 * Opens LoginActivity for a result with request code 9004, so EmailSignUpActivity's
 * onActivityResult gets whatever LoginActivity returns under that code.
 */
package net.dalnebex.havana.ui.login;

import android.content.Intent;
import android.view.View;

class EmailSignUpLoginClickListener implements View.OnClickListener {
    final EmailSignUpActivity emailActivity;

    EmailSignUpLoginClickListener(EmailSignUpActivity emailActivity) {
        this.emailActivity = emailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(emailActivity.getApplicationContext(), LoginActivity.class);
        emailActivity.startActivityForResult(intent, 9004);
    }
}
