// Stand-in for the Facebook SDK's ShareApi: posts as the signed-in account and reports the post id on the main thread.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.share.internal.ShareResults;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(final ShareLinkContent content, final FacebookCallback<Sharer.Result> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == null) {
                    callback.onError(new FacebookException("ShareApi: an access token is required"));
                    return;
                }
                // No Graph request is made: the post id is made up locally, where the SDK posts to
                // the Graph API.
                String postId = ShareResults.newPostId();
                Log.i("ShareApi", "posted " + postId + ": " + content);
                callback.onSuccess(new Sharer.Result(postId));
            }
        });
    }
}
