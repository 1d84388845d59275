/*
 * Receives the outcome of one interstitial load started by AdBetweenPagesProvider and stores it
 * there as a LoadedAd. A loaded ad first gets a FullScreenCallback so impressions reach the
 * impression listener, and a failure becomes a LoadedAd holding the error code. With a load
 * listener, the result becomes the shared and last-shown ad before the listener is notified;
 * without one, it is stored as the next ad.
 */
package com.fenlerel.ubreader.ui.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final AdBetweenPagesProvider provider;
    final AdBetweenPagesProvider.AdImpressionListener impressionListener;
    final AdBetweenPagesProvider.AdLoadListener loadListener;

    InterstitialLoadCallback(
            final AdBetweenPagesProvider provider,
            final AdBetweenPagesProvider.AdImpressionListener impressionListener,
            final AdBetweenPagesProvider.AdLoadListener loadListener
    ) {
        this.provider = provider;
        this.impressionListener = impressionListener;
        this.loadListener = loadListener;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // The full-screen callback is attached before the ad is wrapped and published, so it is in
        // place before anyone can show the ad.
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
        LoadedAd loadedInterstitial = new LoadedAd(interstitialAd);
        if (loadListener != null) {
            // Both stores are updated before onLoadFinished, so the listener can read getSharedAd
            // or the last-shown ad at once.
            AdBetweenPagesProvider.setSharedAd(loadedInterstitial);
            provider.setLastShownAd(loadedInterstitial);
            loadListener.onLoadFinished();
        } else {
            provider.setNextAd(loadedInterstitial);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        LoadedAd failedAd = new LoadedAd(loadAdError.getCode());
        if (loadListener != null) {
            AdBetweenPagesProvider.setSharedAd(failedAd);
            provider.setLastShownAd(failedAd);
            loadListener.onLoadFinished();
        } else {
            provider.setNextAd(failedAd);
        }
    }
}
