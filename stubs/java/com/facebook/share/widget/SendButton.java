// Stand-in for the Facebook Messenger SendButton: a click sends the link and the result returns through onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.share.internal.ShareResults;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.Sharer;
import com.facebook.FacebookCallback;

import standin.ActivityResults;

public class SendButton extends Button {

    private ShareLinkContent content;

    public SendButton(Context context) {
        super(context);
        setText("Send");
    }

    public void setShareContent(ShareLinkContent content) {
        this.content = content;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ShareResults.register(callbackManager, ShareResults.MESSAGE_REQUEST_CODE, callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (content == null) {
            return false;
        }
        // Messenger never opens: a made-up id is reported as a success at once, where the real
        // button launches the message dialog.
        String postId = ShareResults.newPostId();
        Log.i("MessageDialog", "sent " + postId + ": " + content);
        ActivityResults.deliver((Activity) getContext(), ShareResults.MESSAGE_REQUEST_CODE, Activity.RESULT_OK,
                ShareResults.resultOf(postId));
        return true;
    }
}
