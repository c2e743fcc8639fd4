// Stand-in for the AppsFlyer SDK's tracker (obfuscated name com.appsflyer.c_2): logs the dev key and the tracked launch.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class c_2 {

    private static String devKey;

    private c_2() {
    }

    /** setAppsFlyerKey */
    public static synchronized void b(String key) {
        devKey = key;
    }

    /** sendTracking: records the app launch in the log. */
    public static synchronized void a(Context context) {
        Log.i("AppsFlyer", "launch tracked for " + context.getPackageName() + " (dev key " + devKey + ")");
    }
}
