// Stand-in for Google Play services' InstanceID: the registration token comes from the stand-ins' settings.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import standin.Settings;

public class InstanceID {

    private static InstanceID instance;

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.length() == 0) {
            throw new IOException("INVALID_SENDER");
        }
        // Scope and extras are ignored here, while Play services fetches the token from its
        // servers.
        return Settings.get("gcm.token");
    }
}
