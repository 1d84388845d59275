package com.fenlerel.ubreader.ads;

import android.app.Activity;

/**
 * Facade for interstitial ads
 */
public interface Interstitial {

  /**
   * Display interstitial on top of current activity. In order this to work {@code #isLoaded()}
   * has to return {@code true}.
   */
  void show(Activity activity);

  /**
   * Returns {@code true} if an interstitial ad has finished loading. {@code false} otherwise.
   */
  boolean isLoaded();
}
