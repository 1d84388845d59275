/*
 * Creates interstitials backed by the Google Mobile Ads SDK: it returns a holder at once and fills
 * it only when the asynchronous load succeeds, so callers must check isLoaded before showing. For
 * Amazon or union-supply builds, an expired trial or a subscribed user, no load is started and the
 * holder stays empty; a null or empty ad unit id yields null instead of a holder.
 */
package com.fenlerel.ubreader.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenlerel.ubreader.adconsent.MobileAdsInitializer;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.utils.AuthorUtils;

/**
 * Factory for interstitial ads
 */
public class InterstitialFactoryImpl implements InterstitialFactory {
  private final boolean immersiveMode;

  private final boolean subscribed;

  public InterstitialFactoryImpl(boolean immersiveMode, boolean subscribed) {
    this.immersiveMode = immersiveMode;
    this.subscribed = subscribed;
  }

  /**
   * Reads the immersive flag of the given factory; the load callback passes its enclosing
   * instance.
   */
  static boolean readImmersiveMode(InterstitialFactoryImpl instance) {
    return instance.immersiveMode;
  }

  private Interstitial createInterstitialAd(final Activity activity, final String adUnitId) {
    if (AuthorUtils.isNullOrEmpty(adUnitId)) {
      return null;
    }
    boolean isAmazonBuild = AppBuildProperties.getInstance().isAmazonBuild();
    boolean isUnionSupplyBuild = AppBuildProperties.getInstance().isUnionSupply();
    boolean notExpired = !FeaturesManager.getInstance().isTrialExpired() && !subscribed;
    InterstitialHolder holder = new InterstitialHolder(null);

    if (!isAmazonBuild && !isUnionSupplyBuild && notExpired) {
      MobileAdsInitializer.initialize(activity);
      InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(),
          new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
              super.onAdLoaded(interstitialAd);
              // Immersive mode is applied to the loaded ad before it is stored, so any later show
              // uses it.
              interstitialAd.setImmersiveMode(readImmersiveMode(InterstitialFactoryImpl.this));
              holder.setAd(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
              super.onAdFailedToLoad(loadAdError);
            }
          });

    }
    return holder;
  }

  @Override
  public Interstitial createInterstitial(Activity activity, String adUnitId) {
    return createInterstitialAd(activity, adUnitId);
  }
}
