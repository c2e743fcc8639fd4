/*
 * Gson request body holding only longUrl. The activity reference is transient, so Gson leaves it
 * out of the JSON.
 */
package net.dalnebex.havana.ui.home;

import com.google.gson.annotations.SerializedName;

class LongUrlPayload {
    @SerializedName("longUrl")
    String longUrl;

    final transient InviteFriendActivity inviteActivity;

    LongUrlPayload(InviteFriendActivity activity) {
        super();
        this.inviteActivity = activity;
    }
}
