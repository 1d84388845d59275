/*
 * Holds cache limit constants only; the private constructor blocks instantiation.
 */
package com.zenrebex.common.utils;

public class CacheLimits {

    public static final int RETENTION_DAYS = 30;

    /**
     * Equals 31,457,280 bytes.
     */
    public static final int MAX_CACHE_BYTES = 30 * 1024 * 1024; // 30 MB

    private CacheLimits() {
        // Prevent instantiation
    }
}
