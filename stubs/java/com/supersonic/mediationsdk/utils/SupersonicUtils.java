// Stand-in for the Supersonic SDK's utilities: the events URL and general properties kept in
// shared preferences between starts.
package com.supersonic.mediationsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SupersonicUtils {
    private static final String PREFS = "supersonic_shared_preferen";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getDefaultISEventsURL(Context context, String defaultUrl) {
        return prefs(context).getString("default_is_events_url", defaultUrl);
    }

    public static void saveDefaultISEventsURL(Context context, String url) {
        prefs(context).edit().putString("default_is_events_url", url).apply();
    }

    public static void saveGeneralProperties(Context context, JSONObject properties) {
        prefs(context).edit().putString("general_properties", properties.toString()).apply();
    }

    /** The properties kept by the last start, or an empty object. */
    public static JSONObject getGeneralProperties(Context context) {
        try {
            return new JSONObject(prefs(context).getString("general_properties", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
