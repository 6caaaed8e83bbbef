// Stand-in for Firebase Crash Reporting: logs the breadcrumbs and reports it is given, nothing more.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }

    public static void report(Throwable t) {
        Log.w("FirebaseCrash", "report", t);
    }
}
