// Stand-in for the NativeX SDK's logger: writes to logcat.
package com.nativex.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "NativeX";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void error(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
