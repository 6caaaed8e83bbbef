// Stand-in for Google Analytics' Tracker: logs each value set on it and each hit it sends, nothing
// more.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        Log.i("GoogleAnalytics", "set " + trackingId + " " + key + "=" + value);
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "send " + trackingId + " " + hit);
    }
}
