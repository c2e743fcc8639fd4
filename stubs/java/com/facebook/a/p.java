// Stand-in for the Facebook SDK's AppEventsLogger (obfuscated name com.facebook.a.p): activateApp logs the event.
package com.facebook.a;

import android.content.Context;
import android.util.Log;

public final class p {

    private p() {
    }

    /** activateApp: records the app-activation event in the log. */
    public static void a(Context context) {
        Log.i("AppEvents", "fb_mobile_activate_app: " + context.getPackageName());
    }
}
