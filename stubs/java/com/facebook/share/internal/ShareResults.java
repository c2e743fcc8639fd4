// Stand-in support for the Facebook SDK's share calls: post ids of the stand-in account and the share result's way back to the callback.
package com.facebook.share.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.internal.Account;
import com.facebook.CallbackManager;
import com.facebook.share.Sharer;
import com.facebook.FacebookCallback;

public final class ShareResults {

    /** Request codes of the share dialog and of a Messenger send (the SDK's offsets). */
    public static final int SHARE_REQUEST_CODE = 64207;
    public static final int MESSAGE_REQUEST_CODE = 64208;

    private static final String EXTRA_POST_ID = "com.facebook.platform.extra.POST_ID";
    private static long lastPost;

    private ShareResults() {
    }

    /** A new post id of the signed-in (else the stand-in) account: "<user id>_<post number>". */
    public static synchronized String newPostId() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        String userId = token != null ? token.getUserId() : Account.userId();
        lastPost = Math.max(System.currentTimeMillis(), lastPost + 1);
        return userId + "_" + lastPost;
    }

    public static Intent resultOf(String postId) {
        Intent data = new Intent();
        data.putExtra(EXTRA_POST_ID, postId);
        return data;
    }

    /** A share result reaching the callback manager under the request code goes to the callback. */
    public static void register(CallbackManager callbackManager, int requestCode, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
