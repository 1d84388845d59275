/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): there is no ad server, so every load ends in no fill.
 */
package com.google.android.gms.ads.rewarded;

/** What the user earned; no ad is ever shown here, so none is made. */
public interface RewardItem {
}
