/*
 * Mutable wrapper that may start empty and counts as loaded once a non-null ad is set; show on an
 * empty holder does nothing.
 */
package com.fenlerel.ubreader.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Simple holder wrapper for interstitial ads
 */
public class InterstitialHolder implements Interstitial {

  private InterstitialAd ad;

  public InterstitialHolder(InterstitialAd ad) {
    this.ad = ad;
  }

  @Override
  public void show(Activity activity) {
    if (isLoaded()) {
      ad.show(activity);
    }
  }

  @Override
  public boolean isLoaded() {
    return ad != null;
  }

  public void setAd(InterstitialAd ad) {
    this.ad = ad;
  }
}
