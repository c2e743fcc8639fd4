/*
 * Back button on LoginView's top bar. It hides the keyboard using the password field's window
 * token, then finishes the host activity. If LoginView's context is not an Activity, the cast
 * throws ClassCastException.
 */
package net.dalnebex.havana.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginViewBackListener implements View.OnClickListener {
    final LoginView loginView;

    LoginViewBackListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) loginView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginView.passwordField.getWindowToken(), 0);
        ((Activity) loginView.context).finish();
    }
}
