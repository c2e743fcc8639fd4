/*
 * Turns the completed HTTP response of a shortening request into an InviteCallback result. The
 * response text is parsed with Gson into an IdPayload, and a non-empty id goes to onSuccess. Every
 * other outcome, including an exception while parsing, goes to the activity's logAndNotify with a
 * reason string and the same callback. The response is read from the stored source command, not
 * from the command argument.
 */
package net.dalnebex.havana.ui.home;

import com.netlib.core.http.command.Command;
import com.netlib.core.http.command.HttpCommand;
import com.netlib.core.http.command.OnCommandCompletedListener;
import com.sdk.core.common.util.AppLog;
import com.google.gson.Gson;

class GoogleShortenCallback implements OnCommandCompletedListener {

    final InviteFriendActivity activity;
    final Gson gson;
    /**
     * This is the request whose response text is parsed; the catch block reads it again to build
     * the failure message.
     */
    final HttpCommand source;
    final InviteCallback callback;

    GoogleShortenCallback(InviteFriendActivity activity, Gson gson, HttpCommand source, InviteCallback callback) {
        this.activity = activity;
        this.gson = gson;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onCommandCompleted(Command command) {

        try {
            IdPayload response = gson.fromJson(source.getResponseText(), IdPayload.class);
            AppLog.logDebugMessage("GoogleShortenResponse = " + source.getResponseText());

            if (response != null) {

                if (response.id != null) {

                    if (response.id.length() > 0) {

                        AppLog.logDebugWithCode(0, "success response id= " + response.id);
                        // A null callback makes success a silent no-op, while the failure paths
                        // hand the callback on unchanged.
                        if (callback != null) {
                            callback.onSuccess(response.id);
                        }
                    } else {
                        activity.logAndNotify("fail response.id.length() <= 0", callback);
                    }
                } else {
                    activity.logAndNotify("fail response.id = null", callback);
                }
            } else {
                activity.logAndNotify("fail response = null", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.logAndNotify("fail response = "+source.getResponseText(), callback);
        }
    }
}
