// Stand-in for Google Play services' AppMeasurement: logs each event and user property it is
// given, nothing more.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppMeasurement {
    private static AppMeasurement instance;

    public static synchronized AppMeasurement getInstance(Context context) {
        if (instance == null) {
            instance = new AppMeasurement();
        }
        return instance;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        Log.i("AppMeasurement", "logEvent " + origin + " " + name + " " + params);
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        Log.i("AppMeasurement", "setUserProperty " + origin + " " + name + "=" + value);
    }
}
