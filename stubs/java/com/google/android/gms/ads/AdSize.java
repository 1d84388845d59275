/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): there is no ad server, so every load ends in no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Height in dp of an anchored banner, as the 50 dp standard banner. */
    private static final int ANCHORED_HEIGHT = 50;
    public static final AdSize BANNER = new AdSize(320, ANCHORED_HEIGHT);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, ANCHORED_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
