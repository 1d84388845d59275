package com.fenlerel.ubreader.launcher.fragment;

import android.app.Activity;

/**
 * Whether an activity can still be worked with (written from MyLibraryFragment's call).
 */
final class ActivityState {

    private ActivityState() {
    }

    static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
