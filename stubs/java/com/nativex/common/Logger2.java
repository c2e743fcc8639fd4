// Stand-in for the NativeX SDK's logger: writes to logcat.
package com.nativex.common;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "NativeX";
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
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
