/*
 * Keeps a bounded, synchronized map from a start location and page offset to the location found,
 * dropping the least recently used lookup once the map holds more than the given capacity.
 */
package com.fenlerel.msrmsdk.epub;

import com.fenlerel.msrmsdk.Location;

import java.util.LinkedHashMap;
import java.util.Map;

/** Remembers the last few page lookups (a start location and a page offset) and where they led. */
class RelativeLocationCache {
    private final Map<String, Location> entries;

    RelativeLocationCache(final int capacity) {
        // The true access-order flag makes each get or put move its entry to the newest end, so
        // with capacity 2 a third key evicts whichever older key was touched least recently.
        entries = new LinkedHashMap<String, Location>(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Location> eldest) {
                return size() > capacity;
            }
        };
    }

    /**
     * Two starts share a key only when both their double value and bookmark match.
     */
    private static String key(Location start, int offset) {
        return start.asDouble() + "@" + start.getBookmark() + "@" + offset;
    }

    synchronized void put(Location start, int offset, Location destination) {
        entries.put(key(start, offset), destination);
    }

    synchronized Location get(Location start, int offset) {
        return entries.get(key(start, offset));
    }

    synchronized void clear() {
        entries.clear();
    }
}
