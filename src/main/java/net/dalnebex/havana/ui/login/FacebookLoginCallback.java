/*
 * Handles the result of the Facebook SDK login. On success it logs the access token details and
 * starts an asynchronous Graph "me" request, which FacebookProfileCallback turns into a sign-up
 * request. A cancel does nothing and an error is only logged.
 */
package net.dalnebex.havana.ui.login;

import android.os.Bundle;

import com.sdk.core.common.util.AppLog;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SignUpActivity signUpActivity;

    FacebookLoginCallback(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AppLog.logDebugSubTagged("SignUpActivity", "token = "
                + loginResult.getAccessToken().toString());
        AppLog.logDebugSubTagged("SignUpActivity", "UserID = "
                + loginResult.getAccessToken().getUserId());
        AppLog.logDebugSubTagged("SignUpActivity", "getToken() = "
                + loginResult.getAccessToken().getToken());

        // The profile callback keeps this object so it can reach signUpActivity.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this));

        Bundle parameters = new Bundle();
        // Graph returns only the listed fields. FacebookProfileCallback reads email, name and id
        // with getString, which throws when a field is absent.
        parameters.putString("fields", "id,name,email,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onError(FacebookException exception) {
        AppLog.logDebugSubTagged("SignUpActivity", exception.getMessage());
    }
}
