/*
 * Decides where ads appear while the user pages forward or backward, and keeps one ad preloaded
 * for the next ad slot. The singleton tracks a current position and a set of ad positions placed
 * at random steps out from zero in both directions. getAdForNextLocation moves one position per
 * call, extends the ad positions when a bound is reached, and returns the ad for the new position
 * or null. requestAd posts a load to the main looper; each listener writes its result into the
 * current and last shown ad when a callback is given, otherwise into mNextAd. All state is shared
 * through INSTANCE and the static sCurrentAd.
 */
package com.fenlerel.ubreader.ui.ads;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.d;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.fenlerel.ubreader.launcher.network.ConnectivityUtils;
import com.fenlerel.ubreader.util.AdSettings;
import com.fenlerel.ubreader_west.R;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public enum AdLocationHolder {
    INSTANCE;

    /**
     * These bounds are read once when INSTANCE is created. The step between ad positions is drawn
     * from the range min inclusive to max exclusive.
     */
    private int nativeAdIntervalMin = (int) AdSettings.getNativeAdIntervalMin();
    private int nativeAdIntervalMax = (int) AdSettings.getNativeAdIntervalMax();
    /**
     * These are the outermost ad positions below and above zero, and every ad position lies at one
     * of the bounds or between them.
     */
    private int mMinAdLocation = 0;
    private int mMaxAdLocation = 0;
    /**
     * This is the position reached by the last getAdForNextLocation call. It starts at zero and
     * moves by one per call.
     */
    private int mCurrentLocation = 0;
    private Set<Integer> mAdLocations = new HashSet<>();
    /**
     * This is static even though the enum has one instance. It holds the ad chosen by the last
     * lookup or set by a callback-driven load.
     */
    private static AdInfo sCurrentAd;
    /**
     * The preloaded ad for the next ad position. It is null until a load lands here, and it is
     * cleared when the ad is taken for display.
     */
    private AdInfo mNextAd;
    private AdInfo mLastShownAd;
    /**
     * Together with mLastShownAd, this lets a return to the most recent ad position show the same
     * ad again instead of consuming mNextAd.
     */
    private int mLastShownLocation;
    private int mNextAdLocation;

    /**
     * Adds at most one ad position per call, one step beyond the bound in the browsing direction.
     * For example, with interval bounds 5 and 10 the step is 5 to 9. A first forward call with
     * step 7 sets mMaxAdLocation and mNextAdLocation to 7, and later calls do nothing until
     * mCurrentLocation reaches 7.
     */
    private void updateAdLocations(boolean increase) {
        int step =
                new Random().nextInt(nativeAdIntervalMax - nativeAdIntervalMin) +
                        nativeAdIntervalMin;
        int newAdLocation;
        // Only one side is seeded on the first call; the other bound stays at zero. The first step
        // the other way from zero therefore extends that side at once.
        if (mAdLocations.size() == 0) {
            if (!increase) {
                mMinAdLocation = 0 - step;
                newAdLocation = mMinAdLocation;
            } else {
                // first ad location to the right
                mMaxAdLocation = step;
                newAdLocation = mMaxAdLocation;
            }
            mNextAdLocation = newAdLocation;
            mAdLocations.add(mNextAdLocation);
        } else {
            // Return while the position is still strictly inside the bound in the browsing
            // direction. Reaching the bound falls through and extends it.
            if (increase && mCurrentLocation < mMaxAdLocation
                    || !increase && mCurrentLocation > mMinAdLocation) {
                return;
            }
            if (increase) {
                // forward browse reached the last ad location
                mMaxAdLocation = mMaxAdLocation + step;
                mNextAdLocation = mMaxAdLocation;
                mAdLocations.add(mNextAdLocation);
            } else {
                // backward browse reached the first ad location
                mMinAdLocation = mMinAdLocation - step;
                mNextAdLocation = mMinAdLocation;
                mAdLocations.add(mNextAdLocation);
            }
        }
    }

    /**
     * The first call does not move the position. It starts a load, seeds the ad positions and
     * returns whatever sCurrentAd already holds.
     */
    public AdInfo getAdForNextLocation(Context context, boolean increaseIndex, AdDisplayMonitor adMonitorCallback) {
        if (mAdLocations.size() == 0) {
            requestAd(context, null, adMonitorCallback);
            updateAdLocations(increaseIndex);
            return sCurrentAd;
        }

        // advance in one direction or another with one step
        mCurrentLocation = increaseIndex ? mCurrentLocation + 1 : mCurrentLocation - 1;
        // add a new ad location if a boundary was reached
        updateAdLocations(increaseIndex);
        // Example: positions {7}, last shown at 0. Stepping from 6 to 7 first extends the set, so
        // mNextAdLocation moves to 7 plus a new step. Since 7 differs from mLastShownLocation,
        // mNextAd is shown, recorded at 7, and a new load starts. Going back to 6 and forward to 7
        // again returns mLastShownAd.
        if (mAdLocations.contains(mCurrentLocation)) {
            // an ad is placed at this location
            if (mCurrentLocation == mNextAdLocation ||
                    mCurrentLocation != mLastShownLocation) {
                sCurrentAd = mNextAd;

                mLastShownAd = mNextAd;
                mLastShownLocation = mCurrentLocation;
                // request the next ad
                mNextAd = null;

                requestAd(context, null, adMonitorCallback);
            } else {
                sCurrentAd = mLastShownAd;
            }
        } else {
            // Between ad positions, a load starts only when nothing is preloaded or the preload
            // failed with a retryable error. A plain page always returns null.
            if (mNextAd == null ||
                    (mNextAd.hasError() && mNextAd.isRetryable())) {
                requestAd(context, null, adMonitorCallback);
            }

            sCurrentAd = null;
        }

        return sCurrentAd;
    }

    /**
     * getInterstitialAdTask sends every provider to the AdMob interstitial loader.
     */
    private AdProvider getAdProvider() {
        return AdProvider.ADMOB;
    }

    private void loadUnsupportedAd(Context context, AdLoadCallback callback,
                                   AdDisplayMonitor adMonitorCallback) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    /**
     * Loads one AdMob interstitial using the between-pages ad unit id. The loaded ad or the
     * failure code is wrapped in an AdInfo and delivered through the callback or parked in
     * mNextAd.
     */
    private void loadInterstitialAd(final Context context, final AdLoadCallback callback,
                                    AdDisplayMonitor adMonitorCallback) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(
                context.getString(R.string.admob_interstitial_between_pages_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdInfo adLocationId = new AdInfo(i);

                if (callback != null) {
                    // A failure still calls onAdLoaded, so the receiver must inspect the AdInfo
                    // for an error.
                    mLastShownAd = sCurrentAd = adLocationId;
                    callback.onAdLoaded();
                } else {
                    mNextAd = adLocationId;
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Reports the ad recorded as last shown at the moment of opening.
                if (adMonitorCallback != null) {
                    adMonitorCallback.onAdOpened(mLastShownAd);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdInfo adLocationId =
                        new AdInfo(mInterstitialAd);

                if (callback != null) {
                    mLastShownAd = sCurrentAd = adLocationId;

                    callback.onAdLoaded();
                } else {
                    mNextAd = adLocationId;
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @NonNull
    private Runnable getInterstitialAdTask(final Context context,
                                           AdProvider ad_provider,
                                           final AdLoadCallback callback,
                                           final AdDisplayMonitor adDisplayMonitor) {

        // Every provider, FACEBOOK included, reaches the default AdMob interstitial loader.
        switch (ad_provider) {
            case ADMOB:
            default:
                return () -> loadInterstitialAd(context, callback, adDisplayMonitor);
        }
    }

    /**
     * Because this returns INTERSTITIAL, requestAd always posts the interstitial task.
     */
    private AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    private void loadFacebookNativeAd(final Context context, final AdLoadCallback callback) {
        NativeAd nativeFacebookAd =
                new NativeAd(context, context.getString(R.string.fb_native_ad_unit_id));

        final NativeAd finalNativeAd = nativeFacebookAd;
        // The one-argument a wraps the NativeAd in an AdInfo and routes it like the other loaders.
        // The two-argument a stores an AdInfo built from the AdError in mNextAd without calling
        // the callback. b and e do nothing.
        nativeFacebookAd.setAdListener(new d() {
            @Override
            public void a(Ad ad) {
                AdInfo adLocationId =
                        new AdInfo(finalNativeAd);

                if (callback != null) {
                    mLastShownAd = sCurrentAd = adLocationId;
                    callback.onAdLoaded();
                } else {
                    mNextAd = adLocationId;
                }
            }

            @Override
            public void a(Ad ad, AdError adError) {
                mNextAd = new AdInfo(adError);
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void e(Ad ad) {

            }
        });

        nativeFacebookAd.loadAd();
    }

    /**
     * A unified native ad and a failure code both become an AdInfo, routed through the callback or
     * into mNextAd as in the interstitial loader.
     */
    private void loadAdmobNativeAd(final Context context, final AdLoadCallback callback) {
        AdLoader.Builder builder = new AdLoader.Builder(context,
                context.getString(R.string.admob_native_ad_unit_id));
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            AdInfo adLocationId = new AdInfo(unifiedNativeAd);

            if (callback != null) {
                sCurrentAd = adLocationId;
                mLastShownAd = sCurrentAd;
                callback.onAdLoaded();
            } else {
                mNextAd = adLocationId;
            }
        });

        NativeAdOptions nativeAdOptions =
                new NativeAdOptions.Builder().setAdChoicesPlacement(0).build();

        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                AdInfo adLocationId = new AdInfo(i);

                if (callback != null) {
                    mLastShownAd = sCurrentAd = adLocationId;
                    callback.onAdLoaded();
                } else {
                    mNextAd = adLocationId;
                }
            }
        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private void requestAd(final Context context, final AdLoadCallback callback,
                           final AdDisplayMonitor adDisplayMonitor) {
        // When offline, no load starts. An AdInfo built with no arguments is delivered at once
        // along the same callback-or-mNextAd route, so the caller still gets an answer.
        if (!ConnectivityUtils.isConnected(context)) {
            if (callback != null) {
                mLastShownAd = sCurrentAd = new AdInfo();
                callback.onAdLoaded();
            } else {
                mNextAd = new AdInfo();
            }
            return;
        }

        // Loads are posted to the main looper, so ad SDK calls run on the UI thread even when
        // requestAd is called from another thread.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(
                getAdType() == AdType.INTERSTITIAL ? getInterstitialAdTask(context, getAdProvider(), callback, adDisplayMonitor)
                        : (getAdProvider() == AdProvider.ADMOB ?
                        () -> loadAdmobNativeAd(context,
                                callback)
                        : () -> loadFacebookNativeAd(context, callback)
                ));
    }

    /**
     * With a callback, the result goes into sCurrentAd and mLastShownAd, bypassing mNextAd. With a
     * null callback this only preloads mNextAd.
     */
    public void loadAd(Context context, AdLoadCallback callback, AdDisplayMonitor adDisplayMonitor) {
        requestAd(context, callback, adDisplayMonitor);
    }

    /**
     * A loader callback may overwrite this shared static value after getAdForNextLocation has
     * returned.
     */
    public AdInfo getCurrentAd() {
        return sCurrentAd;
    }

    public interface AdLoadCallback {
        /**
         * This is called for loaded ads, load failures and offline results alike. getCurrentAd and
         * the AdInfo's error state tell them apart.
         */
        void onAdLoaded();
    }

    public interface AdDisplayMonitor {
        void onAdOpened(AdInfo adLocationId);
    }
}
