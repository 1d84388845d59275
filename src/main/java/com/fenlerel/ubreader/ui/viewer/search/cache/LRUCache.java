package com.fenlerel.ubreader.ui.viewer.search.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utility class, a default implementation of an LRU cache.
 *
 * @param <K> The type of the cached value's key.
 * @param <V> The type of the value to cache.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	/**
	 * The max number of entries allowed in this cache map.
	 */
	private int mMaxEntries;

	/**
	 * Creates a new instance of the cache.
	 *
	 * @param size The cache's maximum size (entry count).
	 */
	public LRUCache(final int size) {
		// Capacity size + 1 with load factor 1.0 means the map can hold one entry over the limit
		// and is never resized. Access order true makes get() count as a use.
		super(size + 1, 1.0f, true);

		mMaxEntries = size;
	}

	@Override
	protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
		// Runs after each put: one entry too many evicts the least recently used one. With size 0,
		// every new entry is evicted at once.
		return size() > mMaxEntries;
	}
}
