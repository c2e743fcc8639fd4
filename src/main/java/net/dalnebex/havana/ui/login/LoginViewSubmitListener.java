/*
 * Calls LoginListener.onLogin only when validateCredentials passes. Because the email text is
 * given for both email arguments, the check comes down to a non-empty email and a non-empty
 * password, with the matching prompt otherwise.
 */
package net.dalnebex.havana.ui.login;

import android.view.View;

class LoginViewSubmitListener implements View.OnClickListener {
    final LoginView loginView;

    LoginViewSubmitListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {

        String email = loginView.emailField.getText().toString();
        String password = loginView.passwordField.getText().toString();

        if(loginView.validateCredentials(email, loginView.emailField.getText().toString(), password)) {
            loginView.listener.onLogin(email, password);
        }
    }
}
