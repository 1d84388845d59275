package com.fenlerel.util;

/**
 * Build-time switches. Feature (licence) state is always requested, so the paid-features check
 * stays in force.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean shouldCheckFeatures() {
        return true;
    }
}
