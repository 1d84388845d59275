/*
 * Stand-in for the Play in-app review API (an app-store service, not rebuilt here): hands out the
 * store-less ReviewManager.
 */
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
