// Stand-in for Google Play services' GoogleSignInApi: the sign-in intent opens the stand-in's sign-in screen, whose result carries the account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /** The status of a sign-in the user left (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(client.getContext(), GoogleSignInActivity.class);
        GoogleSignInOptions options = client.getSignInOptions();
        intent.putExtra(GoogleSignInActivity.EXTRA_REQUEST_EMAIL, options != null && options.isEmailRequested());
        return intent;
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        // Returns success at once and clears nothing; the real call signs the account out of the
        // client.
        return new PendingResult<Status>(new Status(0));
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.getBooleanExtra(GoogleSignInActivity.EXTRA_SIGNED_IN, false)) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL));
        return new GoogleSignInResult(account, new Status(0));
    }
}
