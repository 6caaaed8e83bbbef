// Stand-in for Google Analytics' Tracker: keeps the values set on it and logs each hit with them,
// nothing more.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> values = new TreeMap<String, String>();

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<String, String>(values);
        all.putAll(hit);
        Log.i("GoogleAnalytics", "send " + trackingId + " " + all);
    }
}
