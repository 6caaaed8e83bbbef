// Stand-in for Google Play services' Preconditions (obfuscated name).
package com.google.android.gms.common.internal;

public final class ab {
    /** checkNotNull */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
