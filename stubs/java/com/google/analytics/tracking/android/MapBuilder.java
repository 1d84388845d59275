/*
 * Stand-in for Google Analytics v3's hit builder (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. A hit is a map of its parameters.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> hit = new HashMap<>();

    /** A screen view; the screen's name goes under "&cd". */
    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label)
                .set("&ev", value == null ? null : value.toString());
    }

    public MapBuilder set(String name, String value) {
        if (value != null)
            hit.put(name, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
