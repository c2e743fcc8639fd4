// Stand-in for the Facebook SDK's ShareDialog (obfuscated name com.facebook.share.a.h): a shown link is posted and the result returns through onActivityResult.
package com.facebook.share.a;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.share.internal.ShareResults;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.Sharer;
import com.facebook.FacebookCallback;

import standin.ActivityResults;

public class h {

    private final Activity activity;

    public h(Activity activity) {
        this.activity = activity;
    }

    /** registerCallback */
    public void a(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ShareResults.register(callbackManager, ShareResults.SHARE_REQUEST_CODE, callback);
    }

    /** canShow: the dialog shares links. */
    public static boolean a(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    /** show */
    public void b(ShareLinkContent content) {
        String postId = ShareResults.newPostId();
        Log.i("ShareDialog", "posted " + postId + ": " + content);
        ActivityResults.deliver(activity, ShareResults.SHARE_REQUEST_CODE, Activity.RESULT_OK,
                ShareResults.resultOf(postId));
    }
}
