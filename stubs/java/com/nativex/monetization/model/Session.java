// Stand-in for the NativeX SDK's session model.
package com.nativex.monetization.model;

import com.google.gson.annotations.SerializedName;

public class Session {
    @SerializedName("Id")
    private String id;

    public String getId() {
        return id;
    }
}
