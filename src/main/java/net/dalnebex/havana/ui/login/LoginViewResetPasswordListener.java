/*
 * Passes the typed email to LoginListener.onResetPassword once validateEmail accepts it. The same
 * field text is given as both arguments, so the check comes down to the email not being empty.
 */
package net.dalnebex.havana.ui.login;

import android.view.View;

class LoginViewResetPasswordListener implements View.OnClickListener {
    final LoginView loginView;

    LoginViewResetPasswordListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {

        String email = loginView.emailField.getText().toString();

        if(loginView.validateEmail(email, loginView.emailField.getText().toString())) {
            loginView.listener.onResetPassword(email);
        }
    }
}
