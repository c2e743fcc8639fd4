// Stand-in for the AppsFlyer SDK's AppsFlyerLib: logs the dev key and the tracked launch.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerLib {

    private static String devKey;

    private AppsFlyerLib() {
    }

    public static synchronized void setAppsFlyerKey(String key) {
        devKey = key;
    }

    /** Records the app launch in the log. */
    public static synchronized void sendTracking(Context context) {
        // Only logs; the SDK's sendTracking reports the launch to AppsFlyer.
        Log.i("AppsFlyer", "launch tracked for " + context.getPackageName() + " (dev key " + devKey + ")");
    }
}
