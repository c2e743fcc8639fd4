// Stand-in for the BuzzCity app-tracking SDK (obfuscated name com.buzzcity.apptracking.a_2): constructing it logs the tracked install.
package com.buzzcity.apptracking;

import android.app.Activity;
import android.util.Log;

public class a_2 {

    public a_2(Activity activity, String appId) {
        Log.i("BuzzCity", "install tracked for " + activity.getPackageName() + " (app id " + appId + ")");
    }
}
