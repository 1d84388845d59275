/*
 * Full-screen content callback attached to each loaded interstitial; when the ad is shown, it
 * passes the provider's current last-shown ad to the impression listener of the originating
 * InterstitialLoadCallback, if that listener is set.
 */
package com.fenlerel.ubreader.ui.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    FullScreenCallback(
            final InterstitialLoadCallback callback
    ) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The last-shown ad is read at show time, so it is whatever the provider holds when the
        // interstitial appears.
        AdBetweenPagesProvider.AdImpressionListener listener = loadCallback.impressionListener;
        if (listener != null) {
            listener.onAdShown(
                    loadCallback.provider.getLastShownAd()
            );
        }
    }
}
