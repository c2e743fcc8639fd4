// Stand-in for the Flurry agent (the analytics SDK's entry point, under the name the adapter
// imports): the session's api key and user id, and the user's age and gender.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    static Context sContext;
    static String sApiKey;
    static String sUserId;
    static int sAge;
    /** 1 male, 0 female, -1 unknown. */
    static byte sGender = -1;

    public static synchronized void init(Context context, String apiKey) {
        sContext = context.getApplicationContext();
        sApiKey = apiKey;
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    public static synchronized void setAge(int age) {
        sAge = age;
    }

    public static synchronized void setGender(byte gender) {
        sGender = gender;
    }
}
