// Stand-in for the Facebook SDK's AppEventsLogger: activateApp logs the event.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Records the app-activation event in the log. */
    public static void activateApp(Context context) {
        // Only writes a log line; the SDK sends the event to Facebook.
        Log.i("AppEvents", "fb_mobile_activate_app: " + context.getPackageName());
    }
}
