/*
 * Handles the Graph profile answer. It stores the JSON on SignUpActivity.userInfo, reads email,
 * name and id, and calls requestSignUp with the profile id as the second argument and "facebook"
 * as the source. A missing profile or field shows an error message and hides the Facebook button.
 */
package net.dalnebex.havana.ui.login;

import android.view.View;

import com.sdk.core.common.util.AppLog;
import com.sdk.core.common.util.DialogUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import net.dalnebex.tinhvan.mola.R;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback callback;

    FacebookProfileCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        AppLog.logVerboseTagged("SignUpActivity", response.toString());

        // This is stored before any check, so userInfo becomes null when the request returned no
        // profile.
        callback.signUpActivity.userInfo = jsonObject;

        try {
            // A null profile is turned into a JSONException so that it takes the same error path
            // as a missing key; getString throws when a key is absent or null.
            if (jsonObject == null)
                throw new JSONException("no profile: " + response);
            String email = callback.signUpActivity.userInfo.getString("email");
            String name = callback.signUpActivity.userInfo.getString("name");
            String id = callback.signUpActivity.userInfo.getString("id");

            callback.signUpActivity.requestSignUp(email, id, "", "0", name, "facebook");

        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showMessage(callback.signUpActivity, callback.signUpActivity.getString(R.string.activity_signup_facebook_get_email_error));
            callback.signUpActivity.facebookButton.setVisibility(View.GONE);
        }
    }
}
