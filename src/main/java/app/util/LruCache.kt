/*
 * Key-value cache backed by an access-ordered LinkedHashMap, so each get of a present key or put
 * of a key moves it to the most recently used end of entries().
 */
package app.util

internal class LruCache<K : Any, V : Any>(initialCapacity: Int = 16, loadFactor: Float = 0.75f) {
    // Access-ordered map, so iteration runs from least to most recently used
    private val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    /**
     * Copies entries in the original's order, least to most recently used, so the copy keeps the
     * same recency ordering.
     */
    constructor(original: LruCache<out K, V>) : this() {
        for (entry in original.entries()) {
            put(entry.key, entry.value)
        }
    }

    operator fun get(key: K): V? {
        return map[key]
    }

    fun entries(): Set<Map.Entry<K, V>> {
        return map.entries
    }

    val isEmpty get() = map.isEmpty()

    fun put(key: K, value: V): V? {
        return map.put(key, value)
    }

    fun remove(key: K): V? {
        return map.remove(key)
    }
}
