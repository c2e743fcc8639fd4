// Stand-in for the NativeX SDK's second logger.
package com.nativex.monetization.core;

public class Log {
    public static void logError(String message, Exception e) {
        android.util.Log.e("NativeX", message, e);
    }
}
