// Stand-in for the Supersonic SDK's background looper: runs the SDK's work off the main thread.
package com.supersonic.mediationsdk.events;

import android.os.Handler;
import android.os.HandlerThread;

class SuperLooper {
    private static SuperLooper sInstance;
    private final Handler mHandler;

    private SuperLooper() {
        HandlerThread thread = new HandlerThread("SuperLooper");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    static synchronized SuperLooper getLooper() {
        if (sInstance == null) {
            sInstance = new SuperLooper();
        }
        return sInstance;
    }

    void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
