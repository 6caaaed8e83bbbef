/*
 * Serves string and boolean settings from a static in-memory map that callers fill through
 * getValues, which returns the live map rather than a copy. For a key missing from the map,
 * getString returns the read() result of a fallback ValueSource, created on first use as an
 * EmptyValueSource, while getBoolean returns false.
 */
package com.galtara.bubbles.services;

import java.util.HashMap;

public final class PreferenceStore {

    private static HashMap<String, String> values = new HashMap<String, String>();
    private static ValueSource fallback;

    public static String getString(String key) {
        if (values.containsKey(key))
            return values.get(key);
        else
            return getFallback().read();
    }

    public static HashMap<String, String> getValues() {
        return values;
    }

    private static ValueSource getFallback() {
        if (fallback == null) {
            fallback = new EmptyValueSource();
        }
        return fallback;
    }

    public static boolean getBoolean(String key) {

        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // stored value reads as false.
        if (values.containsKey(key))
            return Boolean.valueOf(values.get(key));
        else
            getFallback();
        return false;
    }

    public interface ValueSource {
        String read();
    }


    public static final class EmptyValueSource implements ValueSource {

        @Override
        public String read() {
            return "";
        }
    }

}
