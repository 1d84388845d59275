/*
 * Adds at most one mutability flag to the caller's flags and leaves the rest unchanged.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent flags with the mutability that Android 12 and later require.
 */
public final class PendingIntentUtils {

    private PendingIntentUtils() {
    }

    public static int getFlags(int flags, boolean mutable) {
        // FLAG_MUTABLE exists from API 31. Below that a PendingIntent is mutable by default, so
        // the flags pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mutable) {
            return flags | PendingIntent.FLAG_MUTABLE;
        }
        // For example, FLAG_UPDATE_CURRENT with mutable false on API 30 returns
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mutable) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
