// Stand-in for Google Analytics' Tracker: each hit sent is logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "GAv4";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.d(TAG, "tid=" + trackingId + " advertising id collection " + enabled);
    }

    public void enableAutoActivityTracking(boolean enabled) {
        Log.d(TAG, "tid=" + trackingId + " auto activity tracking " + enabled);
    }

    public void enableExceptionReporting(boolean enabled) {
        Log.d(TAG, "tid=" + trackingId + " exception reporting " + enabled);
    }

    public void send(Map<String, String> params) {
        // Hits are only logged, never dispatched to Google Analytics as the real tracker does.
        Log.i(TAG, "Hit tid=" + trackingId + " " + new TreeMap<String, String>(params));
    }
}
