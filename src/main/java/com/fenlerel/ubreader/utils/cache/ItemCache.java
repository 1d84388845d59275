package com.fenlerel.ubreader.utils.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Items by position, at most a given number of them: putting one more drops the one put longest
 * ago. A missing position reads as null.
 */
public class ItemCache<T> {
    private final LinkedHashMap<Integer, T> items = new LinkedHashMap<>();
    private int capacity;

    public ItemCache(int capacity) {
        this.capacity = Math.max(capacity, 1);
    }

    /** Widens the capacity to the larger bound when that exceeds it. */
    public void setLimits(int minSize, int maxSize) {
        capacity = Math.max(capacity, Math.max(minSize, maxSize));
    }

    public void put(int position, T item) {
        items.remove(position);
        items.put(position, item);
        while (items.size() > capacity) {
            Map.Entry<Integer, T> eldest = items.entrySet().iterator().next();
            items.remove(eldest.getKey());
        }
    }

    public T get(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
    }
}
