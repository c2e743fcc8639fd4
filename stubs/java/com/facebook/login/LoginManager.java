// Stand-in for the Facebook SDK's LoginManager: signs in the stand-in account and hands the result to the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.Account;
import com.facebook.CallbackManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import standin.ActivityResults;

public class LoginManager {

    /** The request code of a login result (the SDK's login offset). */
    public static final int REQUEST_CODE = 64206;

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** The login result reaching the callback manager goes to the callback. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED || data == null) {
                    callback.onCancel();
                    return;
                }
                String token = data.getStringExtra(EXTRA_TOKEN);
                String userId = data.getStringExtra(EXTRA_USER_ID);
                String[] permissions = data.getStringArrayExtra(EXTRA_PERMISSIONS);
                if (token == null || userId == null) {
                    callback.onError(new FacebookException("Login result carries no access token"));
                    return;
                }
                AccessToken accessToken = new AccessToken(token, userId,
                        new LinkedHashSet<String>(Arrays.asList(permissions)));
                AccessToken.setCurrentAccessToken(accessToken);
                Profile.setCurrentProfile(new Profile(userId, Account.name()));
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    /**
     * The sign-in screen's part: the stand-in account grants the read permissions asked for, and
     * the result comes back to the activity's onActivityResult under the request code.
     */
    public void logInWithReadPermissions(Activity activity, int requestCode, Collection<String> permissions) {
        // Every requested permission is granted, plus public_profile, with no sign-in screen; the
        // SDK shows Facebook's login UI, where the user may decline some.
        Set<String> granted = new LinkedHashSet<String>();
        granted.add("public_profile");
        granted.addAll(permissions);
        Log.i("LoginManager", "signing in " + Account.userId() + " with " + granted);

        Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, Account.accessToken());
        data.putExtra(EXTRA_USER_ID, Account.userId());
        data.putExtra(EXTRA_PERMISSIONS, granted.toArray(new String[granted.size()]));
        // The result is delivered at once under the caller's request code; in the SDK it comes
        // later, when the login activity finishes.
        ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK, data);
    }
}
