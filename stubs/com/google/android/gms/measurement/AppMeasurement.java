// Stand-in for Google Play services' AppMeasurement: logs each event and user property it is
// given, nothing more.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppMeasurement {
    /** It keeps nothing, so any instance serves. */
    public static AppMeasurement getInstance(Context context) {
        return new AppMeasurement();
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        Log.i("AppMeasurement", "logEvent " + origin + " " + name + " " + params);
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        Log.i("AppMeasurement", "setUserProperty " + origin + " " + name + "=" + value);
    }
}
