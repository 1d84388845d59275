/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): there is no ad server, so every load ends in no fill.
 */
package com.google.android.gms.ads.nativead;

/** A loaded native ad; no load ever makes one here. */
public abstract class NativeAd {
    /** An image of the ad. */
    public abstract static class Image {
        public abstract android.graphics.drawable.Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    /** Releases the ad. */
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
