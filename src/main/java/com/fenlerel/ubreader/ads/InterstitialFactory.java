/*
 * Builds an Interstitial for a given activity and ad unit id.
 */
package com.fenlerel.ubreader.ads;

import android.app.Activity;

interface InterstitialFactory {
  Interstitial createInterstitial(final Activity activity, final String adUnitId);
}
