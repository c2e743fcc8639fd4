// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers the stand-in account on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.Account;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The answer comes to the callback on the main thread. */
    public void executeAsync() {
        // Answers locally from Account instead of calling the Graph API: a token is accepted only
        // when its user id equals Account.userId(), and a rejected token gets an error response
        // with a null object.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response;
                JSONObject me = null;
                if (accessToken == null || !accessToken.getUserId().equals(Account.userId())) {
                    response = new GraphResponse(null, "An active access token must be used to query information about the current user.");
                } else {
                    me = answerMe();
                    response = new GraphResponse(me, null);
                }
                if (callback != null) {
                    callback.onCompleted(me, response);
                }
            }
        });
    }

    /** The requested fields the account has; without "fields" the Graph API answers id and name. */
    private JSONObject answerMe() {
        String fields = parameters == null ? null : parameters.getString("fields");
        if (fields == null) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            // Only id, name and email are answered; other requested fields are dropped silently,
            // where the Graph API knows many more.
            for (String field : fields.split(",")) {
                field = field.trim();
                if ("id".equals(field)) {
                    me.put("id", Account.userId());
                } else if ("name".equals(field)) {
                    me.put("name", Account.name());
                } else if ("email".equals(field)) {
                    me.put("email", Account.email());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
