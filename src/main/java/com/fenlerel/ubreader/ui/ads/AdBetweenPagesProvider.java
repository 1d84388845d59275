/*
 * Single shared instance that loads one between-pages ad, choosing interstitial or native through
 * getAdType, which here yields INTERSTITIAL. loadAd2 is the entry: it skips empty unit ids,
 * records an empty LoadedAd at once when offline, and otherwise posts the load to the main looper.
 * Each outcome, success or failure, is wrapped in a LoadedAd and filed by whether a load listener
 * was given. With a listener it becomes both the last-shown ad and the static shared ad and the
 * listener is told; without one it is kept as the next ad. InterstitialLoadCallback and
 * FullScreenCallback work through the package-private accessors.
 */
package com.fenlerel.ubreader.ui.ads;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.fenlerel.ubreader.adconsent.MobileAdsInitializer;
import com.fenlerel.ubreader.launcher.utils.AuthorUtils;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader_west.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the ads shown between pages.
 */
public enum AdBetweenPagesProvider {
    INSTANCE;

    private int mMinAdLocation = 0;
    private int mMaxAdLocation = 0;

    private int mCurrentLocation = 0;

    private int mLastShownLocation;
    private int mNextAdLocation;

    /**
     * Ad handed over by the most recent load that had a load listener; FullScreenCallback reports
     * it on impression.
     */
    private LoadedAd mLastShownAd;
    /**
     * Outcome of the latest load made without a load listener.
     */
    private LoadedAd mNextAd;
    /**
     * Static, so the latest listened-for outcome is reachable through getSharedAd; it is replaced
     * by every such outcome, including failures and offline results.
     */
    private static LoadedAd sSharedAd = null;

    private Set<Integer> mAdLocations = new HashSet<>();

    private AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    private AdProviderType getProviderType() {
        return AdProviderType.ADMOB;
    }

    /**
     * The listener's presence decides where the ad goes, using the same routing as the failure
     * path and InterstitialLoadCallback.
     */
    private void onNativeAdLoaded(AdLoadListener adLoadListener, NativeAd nativeAd) {
        LoadedAd loadedNativeAd = new LoadedAd(nativeAd);
        if (adLoadListener != null) {
            sSharedAd = loadedNativeAd;
            mLastShownAd = loadedNativeAd;
            adLoadListener.onLoadFinished();
        } else {
            mNextAd = loadedNativeAd;
        }
    }

    /**
     * Runs on the main thread because loadAdWithFallback posts it there; it only forwards.
     */
    private void loadInterstitialAdOnMain(
            Context ctx,
            AdLoadListener adLoadListener,
            AdImpressionListener adImpressionListener
    ) {
        loadInterstitialAd(ctx, adLoadListener, adImpressionListener);
    }

    private void loadNativeAdOnMain(
            Context ctx,
            AdLoadListener adLoadListener,
            String adUnitId
    ) {
        loadNativeAd(ctx, adLoadListener, adUnitId);
    }

    /**
     * Loads an interstitial ad.
     *
     * @param ctx          target context
     * @param callback     a listener to be notified when the ad load is completed (success or fail)
     * @param displayEvent a listener to be notified when the ad is shown
     */
    private void loadInterstitialAd(
            Context ctx,
            AdLoadListener callback,
            AdImpressionListener displayEvent
    ) {
        // Initialization runs before every interstitial load, and the unit id comes from resources
        // rather than from the caller's adUnitId.
        MobileAdsInitializer.initialize(ctx);

        String adUnitId = ctx.getString(R.string.admob_interstitial_between_pages_ad_unit_id);
        AdRequest request = new AdRequest.Builder().build();
        // The callback carries this provider and both listeners, so it can file the result and
        // later attach impression reporting.
        InterstitialAd.load(ctx, adUnitId, request,
                new InterstitialLoadCallback(this, displayEvent, callback));
    }

    /**
     * Reached only when getAdType is not INTERSTITIAL; unlike the interstitial path, it uses the
     * caller's adUnitId.
     */
    private void loadNativeAd(Context ctx, AdLoadListener callback, String adUnitId) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(ctx, adUnitId);
        adLoaderBuilder.forNativeAd(nativeAd -> {
            onNativeAdLoaded(callback, nativeAd);
        });

        // Places the AdChoices icon at the top left of the native ad.
        NativeAdOptions nativeAdOptions =
                new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .build();

        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = adLoaderBuilder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failure is stored as a LoadedAd carrying the error code, so readers
                        // check isFailed instead of getting null.
                        LoadedAd failedAd = new LoadedAd(errorCode.getCode());
                        if (callback != null) {
                            sSharedAd = failedAd;
                            mLastShownAd = failedAd;
                            callback.onLoadFinished();
                        } else {
                            mNextAd = failedAd;
                        }
                    }
                })
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }

    @NonNull
    private Runnable createInterstitialLoader(
            final Context ctx,
            final AdProviderType adProviderType,
            AdLoadListener callback,
            AdImpressionListener impressionListener
    ) {
        return () -> loadInterstitialAdOnMain(ctx, callback, impressionListener);
    }

    private void loadAdWithFallback(
            Context ctx,
            AdLoadListener callback,
            AdImpressionListener impressionListener,
            String adUnitId
    ) {
        // A null or empty unit id returns with no LoadedAd recorded and no callback.
        if (AuthorUtils.isNullOrEmpty(adUnitId)) {
            return;
        }

        // Offline loads finish at once with an empty LoadedAd (failed and empty both true), routed
        // like a real result, so the listener is called synchronously here.
        boolean hasInternetConnection = NetworkUtils.hasInternetConnection(ctx);
        if (!hasInternetConnection) {
            if (callback != null) {
                mLastShownAd = sSharedAd = new LoadedAd();
                callback.onLoadFinished();
            } else {
                mNextAd = new LoadedAd();
            }
            return;
        }

        // Posting to the main looper runs the load on the main thread even when loadAd2 is called
        // elsewhere, and always after this method returns.
        Handler mainHandler = new Handler(ctx.getMainLooper());
        Runnable finalLoader;
        if (getAdType() == AdType.INTERSTITIAL) {
            finalLoader = createInterstitialLoader(
                    ctx,
                    getProviderType(),
                    callback,
                    impressionListener
            );
        } else {
            finalLoader = () -> loadNativeAdOnMain(ctx, callback, adUnitId);
        }
        mainHandler.post(finalLoader);
    }

    /**
     * Read by FullScreenCallback when an interstitial is shown.
     */
    LoadedAd getLastShownAd() {
        return mLastShownAd;
    }

    void setLastShownAd(LoadedAd lastShownAd) {
        mLastShownAd = lastShownAd;
    }

    void setNextAd(LoadedAd nextAd) {
        mNextAd = nextAd;
    }

    static void setSharedAd(LoadedAd sharedAd) {
        sSharedAd = sharedAd;
    }

    public LoadedAd getSharedAd() {
        return sSharedAd;
    }

    /**
     * Public entry for between-pages loads; a null callback stores the result as the next ad
     * without notifying anyone.
     */
    public void loadAd2(
            Context ctx,
            AdLoadListener callback,
            AdImpressionListener impressionListener,
            String adUnitId
    ) {
        loadAdWithFallback(ctx, callback, impressionListener, adUnitId);
    }

    public interface AdLoadListener {
        /**
         * Callback called when the ad load is completed (success or fail).
         */
        void onLoadFinished();
    }

    /**
     * Callback for broadcasting when the ad is displayed on screen.
     */
    public interface AdImpressionListener {
        void onAdShown(LoadedAd impressionAd);
    }

}
