/*
 * Stand-in for the Play in-app review API (an app-store service, not rebuilt here): with no store
 * on the device the review-flow request fails, and there is no flow to launch.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forException(new IllegalStateException("No app store to review in"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forException(new IllegalStateException("No app store to review in"));
    }
}
