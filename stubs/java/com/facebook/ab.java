// Stand-in for the Facebook SDK's FacebookSdk (obfuscated name com.facebook.ab): sdkInitialize.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class ab {

    private static Context applicationContext;

    private ab() {
    }

    /** sdkInitialize: remembers the application context. */
    public static synchronized void a(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            Log.d("FacebookSdk", "initialized for " + applicationContext.getPackageName());
        }
    }
}
