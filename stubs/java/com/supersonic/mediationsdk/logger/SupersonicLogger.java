// Stand-in for the Supersonic SDK's logger: writes the mediation's log lines to logcat.
package com.supersonic.mediationsdk.logger;

import android.util.Log;

public class SupersonicLogger {
    public enum SupersonicTag {
        ADAPTER_API,
        INTERNAL
    }

    /** Levels: 0 verbose, 1 info, 2 warning, 3 and up error. */
    public void log(SupersonicTag tag, String message, int level) {
        int priority = level <= 0 ? Log.VERBOSE : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        Log.println(priority, "Supersonic." + tag, message);
    }
}
