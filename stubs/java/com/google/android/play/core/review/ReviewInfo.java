/*
 * Stand-in for the Play in-app review API (an app-store service, not rebuilt here): no store is
 * installed, so no review flow is ever handed out and this class has no instances.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
    private ReviewInfo() {
    }
}
