// Stand-in for Google Play services' GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    /**
     * Only the email is kept; the real account also has an id and display name.
     */
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    /** Null unless the sign-in asked for the email. */
    public String getEmail() {
        return email;
    }
}
