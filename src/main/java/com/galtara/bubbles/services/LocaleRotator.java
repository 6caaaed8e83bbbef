/*
 * Steps through the JVM's available locales with a shared index. Until next or previous is first
 * called, current returns the default locale.
 */
package com.galtara.bubbles.services;

import java.util.Locale;

public final class LocaleRotator {

    private static Locale[] locales;
    private static int index;

    public static Locale current(){
        if(locales != null) {
            return locales[index % locales.length];
        }
        return Locale.getDefault();
    }

    public static Locale next(){
        if(locales == null) {
            locales = Locale.getAvailableLocales();
        }
        // index is raised before reading, so the first call to next returns the second available
        // locale, not the first.
        return locales[++index % locales.length];
    }

    public static Locale previous(){
        if(locales == null) {
            locales = Locale.getAvailableLocales();
        }

        // Stops at the first locale: at index 0, previous returns that locale again.
        if(index > 0) {
            return locales[--index % locales.length];
        }

        return locales[index % locales.length];
    }
}
