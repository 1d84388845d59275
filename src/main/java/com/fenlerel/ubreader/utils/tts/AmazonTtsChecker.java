package com.fenlerel.ubreader.utils.tts;

import android.os.Build;

/** Whether the device is an Amazon one, whose speech engine takes the language the user chose. */
public final class AmazonTtsChecker {
    private AmazonTtsChecker() {
    }

    public static boolean isAvailable() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
