// Stand-in for the Facebook SDK's ShareDialog: a shown link is posted and the result returns through onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.share.internal.ShareResults;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.Sharer;
import com.facebook.FacebookCallback;

import standin.ActivityResults;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ShareResults.register(callbackManager, ShareResults.SHARE_REQUEST_CODE, callback);
    }

    /** The dialog shares links. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareLinkContent content) {
        // No dialog appears: the share succeeds at once with a made-up post id, where the SDK lets
        // the user edit or cancel.
        String postId = ShareResults.newPostId();
        Log.i("ShareDialog", "posted " + postId + ": " + content);
        ActivityResults.deliver(activity, ShareResults.SHARE_REQUEST_CODE, Activity.RESULT_OK,
                ShareResults.resultOf(postId));
    }
}
