// Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** Remembers the application context. */
    public static synchronized void sdkInitialize(Context context) {
        // Only stores the context; the SDK also reads the app id and its settings.
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            Log.d("FacebookSdk", "initialized for " + applicationContext.getPackageName());
        }
    }
}
