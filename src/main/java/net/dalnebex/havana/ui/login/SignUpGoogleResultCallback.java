/*
 * Result callback for a Google API call that returns a Status. It calls showGoogleSignIn(false) on
 * SignUpActivity whether the status reports success or failure.
 */
package net.dalnebex.havana.ui.login;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignUpGoogleResultCallback implements ResultCallback<Status> {
    final SignUpActivity signUpActivity;

    SignUpGoogleResultCallback(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onResult(Status status) {
        signUpActivity.showGoogleSignIn(false);
    }
}
