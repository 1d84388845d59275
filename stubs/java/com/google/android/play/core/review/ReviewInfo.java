/* Stand-in for Google Play's in-app review API (a store service, not rebuilt): written from its callers. */
package com.google.android.play.core.review;

/** What the store hands out to start a review flow. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
