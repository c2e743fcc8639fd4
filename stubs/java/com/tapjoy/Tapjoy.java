// Stand-in for Tapjoy's main class: connect with an SDK key, the connected state, the video
// listener and the debug switch. The connect result reaches its listener on the main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    private static boolean sConnected;
    private static boolean sDebug;
    private static TJVideoListener sVideoListener;

    /** An empty SDK key fails to connect. */
    public static boolean connect(Context context, final String sdkKey, Hashtable<String, String> flags, final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sConnected = sdkKey != null && !sdkKey.isEmpty();
                if (listener == null) {
                    return;
                }
                if (sConnected) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
        return true;
    }

    public static boolean isConnected() {
        return sConnected;
    }

    public static void setVideoListener(TJVideoListener videoListener) {
        sVideoListener = videoListener;
    }

    /**
     * Here the flag is only stored and nothing reads sDebug, whereas Tapjoy's setDebugEnabled
     * turns on the SDK's debug logging.
     */
    public static void setDebugEnabled(boolean debug) {
        sDebug = debug;
    }

    static TJVideoListener videoListener() {
        return sVideoListener;
    }
}
