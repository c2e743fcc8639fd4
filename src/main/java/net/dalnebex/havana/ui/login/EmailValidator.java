/*
 * Checks an email string against Android's built-in address pattern, rejecting null.
 */
package net.dalnebex.havana.ui.login;

import android.util.Patterns;

class EmailValidator {

    static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
