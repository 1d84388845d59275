/*
 * Keeps decoded Bitmaps in memory under Integer keys in a least-recently-used cache whose budget
 * is counted in kilobytes. Config fixes that budget before construction, either the default or a
 * fraction of the maximum heap, and the cache reads it once.
 */
package com.zenrebex.reader.repositories.reading.implementations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import timber.log.Timber;

public class ImageCache {
    /**
     * 5 * 1024 = 5120 KB.
     */
    private final static int DEFAULT_CACHE_SIZE_KB = 5 * 1024; // 5MB

    private static final String TAG = "ImageCache";

    private final Config config;
    private final LruCache<Integer, Bitmap> cache;

    ImageCache(Config config) {
        this.config = config;
        // The limit is in KB because sizeOf reports each entry in KB.
        this.cache = new LruCache<Integer, Bitmap>(config.maxSizeKb) {
            @Override
            protected int sizeOf(
                    @NonNull Integer key, @NonNull Bitmap bitmap) {
                // Size in KB, never reported as zero
                int sizeKb = sizeInBytes(bitmap) / 1024;
                // A bitmap under 1024 bytes would count as zero; an 800-byte one becomes 0, then
                // 1, so every entry takes at least 1 KB of the budget.
                return sizeKb != 0 ? sizeKb : 1;
            }

            @Override
            protected void entryRemoved(boolean evicted, @NonNull Integer key,
                                        @NonNull Bitmap oldValue, Bitmap newValue) {
            }
        };
    }

    static int sizeInBytes(Bitmap data) {
        return byteCountOf(data);
    }

    private static int byteCountOf(Bitmap value) {
        // Counts the whole memory allocated for the bitmap, which can exceed the bytes its pixels
        // use when the buffer is reused.
        return value.getAllocationByteCount();
    }

    public void put(Integer source, Bitmap value) {
        // A null key or value is ignored without any error.
        if (source != null && value != null) {
            Timber.e("key cached: %s", source);
            if (cache != null) {
                cache.put(source, value);
            }
        }
    }

    public void clear() {
        if (cache != null) {
            // Drops every entry; entryRemoved does nothing, so the bitmaps are not recycled here.
            cache.evictAll();
        }
    }

    public Bitmap get(Integer source) {
        return cache != null ? cache.get(source) : null;
    }

    public void remove(int key) {
        if (cache != null) {
            // The int key is boxed to Integer to match the cache keys.
            cache.remove(key);
        }
    }

    public static class Config {
        int maxSizeKb = DEFAULT_CACHE_SIZE_KB;

        public void setMemCacheSizePercent(float percent) {

            // Accepts 0.01 to 0.8 inclusive; anything else throws IllegalArgumentException.
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException(
                        "setMemCacheSizePercent - percent must be "
                                + "between 0.01 and 0.8 (inclusive)");
            }

            // Example: with 268,435,456 bytes of max heap and 0.25, this gives 67,108,864 bytes,
            // divided by 1024 to 65,536 KB; changing it after the cache is built has no effect.
            maxSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
