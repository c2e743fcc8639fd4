// Stand-in for Google Analytics' Logger (its level setting).
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {

    public static class LogLevel {
        public static final int INFO = 1;
    }

    public void setLogLevel(int level) {
        // The level is only logged, not applied.
        Log.d("GAv4", "log level " + level);
    }
}
