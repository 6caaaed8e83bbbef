// Stand-in for the Firebase analytics connector's validators (obfuscated name): which origins,
// event names, parameters and user properties may be passed on.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class b {
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    /** Whether an origin may log at all: a short lower-case word */
    public static boolean a(String origin) {
        return origin != null && origin.matches("[a-z]{1,10}");
    }

    /** Whether an event name and its parameter names are well formed */
    public static boolean a(String name, Bundle params) {
        if (!isName(name, 40)) {
            return false;
        }
        if (params != null) {
            for (String key : params.keySet()) {
                if (!isName(key, 40)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether the origin may log this event: reserved names belong to the analytics library */
    public static boolean a(String origin, String name, Bundle params) {
        return !isReserved(name);
    }

    /** Whether the origin may set this user property */
    public static boolean a(String origin, String name) {
        return isName(name, 24) && !isReserved(name);
    }

    private static boolean isName(String name, int maxLength) {
        return name != null && name.length() <= maxLength && name.matches("[A-Za-z][A-Za-z0-9_]*");
    }

    private static boolean isReserved(String name) {
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
