// Stand-in for the NativeX SDK's second logger.
package com.nativex.monetization.core;

import android.util.Log;

public class Log2 {
    public static void logError(String message, Exception e) {
        Log.e("NativeX", message, e);
    }
}
