// Stand-in for Google Play services' sign-in screen: signs in the stand-in account from the settings and returns it as its result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.Settings;

public class GoogleSignInActivity extends Activity {

    static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.requestEmail";
    static final String EXTRA_SIGNED_IN = "com.google.android.gms.auth.signedIn";
    static final String EXTRA_EMAIL = "com.google.android.gms.auth.email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No account chooser appears; the screen finishes at once, always signed in.
        Intent data = new Intent();
        data.putExtra(EXTRA_SIGNED_IN, true);
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            data.putExtra(EXTRA_EMAIL, Settings.get("google.email"));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
