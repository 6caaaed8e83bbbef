// Stand-in for Google Analytics' HitBuilders: each builder's build() gives the map of the values
// set on it, with the hit type under "&t".
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> values = new HashMap<String, String>();

        public EventBuilder set(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>(values);
            hit.put("&t", "event");
            return hit;
        }
    }
}
