/*
 * Callbacks that LoginView fires once its field checks pass: one for login with credentials and
 * one for a password reset.
 */
package net.dalnebex.havana.ui.login;

public interface LoginListener {

    public void onLogin(String email, String password);
    public void onResetPassword(String email);
}
