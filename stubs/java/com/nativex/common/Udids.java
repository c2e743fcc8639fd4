// Stand-in for the NativeX SDK's device ids sent with a session request.
package com.nativex.common;

import com.google.gson.annotations.SerializedName;

public class Udids {
    @SerializedName("AndroidId")
    private final String androidId;

    public Udids(String androidId) {
        this.androidId = androidId;
    }
}
