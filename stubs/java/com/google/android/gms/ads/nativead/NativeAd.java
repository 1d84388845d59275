/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): there is no ad server, so every load ends in no fill.
 */
package com.google.android.gms.ads.nativead;

/** A loaded native ad; no load ever makes one here. */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
