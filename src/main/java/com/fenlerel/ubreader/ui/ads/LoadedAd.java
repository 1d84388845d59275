/*
 * Result of one ad load attempt: an interstitial, a native ad, a failure with an error code, or an
 * empty result, each built by its own constructor. The failed and empty flags, error code,
 * provider and declared type are fixed at construction; only the media book UUID can change.
 * getAdUnitId maps a successful result back to the resource unit id of its kind, while
 * getProviderType and getAdUnitId throw IllegalStateException on results that lack the needed
 * fields.
 */
package com.fenlerel.ubreader.ui.ads;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.fenlerel.ubreader_west.R;

import java.util.UUID;

public class LoadedAd {

    private final InterstitialAd interstitialAd;
    /**
     * Not final: set by the two-argument constructor or by setMediaBookUUID, otherwise null.
     */
    private UUID mediaBookUUID;
    private final boolean failed;
    private final boolean empty;
    private final NativeAd nativeAd;
    private final int errorCode;
    private final AdProviderType providerType;
    private final AdType adType;

    public LoadedAd(NativeAd admobNativeAd) {
        interstitialAd = null;
        failed = false;
        nativeAd = admobNativeAd;
        // -1 marks the absence of an error code on success and empty results.
        errorCode = -1;
        empty = false;
        providerType = AdProviderType.ADMOB;
        adType = AdType.NATIVE;
    }

    public LoadedAd(InterstitialAd admobAd) {
        interstitialAd = admobAd;
        failed = false;
        nativeAd = null;
        errorCode = -1;
        empty = false;
        providerType = AdProviderType.ADMOB;
        adType = AdType.INTERSTITIAL;
    }

    public LoadedAd(InterstitialAd mobiAd, UUID serverUUID) {
        interstitialAd = mobiAd;
        mediaBookUUID = serverUUID;
        failed = false;
        nativeAd = null;
        errorCode = -1;
        empty = false;
        providerType = AdProviderType.ADMOB;
        adType = AdType.INTERSTITIAL;
    }

    /**
     * Failure result: it keeps the AdMob provider but has no ad type, so getProviderType works
     * while getAdUnitId throws.
     */
    public LoadedAd(int code) {
        interstitialAd = null;
        failed = true;
        nativeAd = null;
        errorCode = code;
        empty = false;
        providerType = AdProviderType.ADMOB;
        adType = null;
    }

    /**
     * Empty result, used when there is no connection: failed and empty are both true and provider
     * and type are null, so getProviderType and getAdUnitId both throw.
     */
    public LoadedAd() {
        interstitialAd = null;
        failed = true;
        nativeAd = null;
        errorCode = -1;
        empty = true;
        providerType = null;
        adType = null;
    }

    public AdProviderType getProviderType() {
        if (providerType == null) {
            throw new IllegalStateException("There was an error loading the Ad, this method " +
                    "should not be called in this case");
        }

        return providerType;
    }

    /**
     * Derived from the stored ad rather than the adType field: INTERSTITIAL only for a non-failed
     * result holding an interstitial, NATIVE for everything else, failed and empty results
     * included.
     */
    public AdType getAdType() {
        if (isFailed() || interstitialAd == null) {
            return AdType.NATIVE;
        }
        return AdType.INTERSTITIAL;
    }

    /**
     * Checks run in order: provider, declared type, provider kind. The derived type then picks the
     * resource; for example, a native result yields the native unit id and an interstitial result
     * the between-pages interstitial id.
     */
    public String getAdUnitId(Context context) {
        if (providerType == null) {
            throw new IllegalStateException("There was an error loading the Ad(AdProviderType is" +
                    " NULL), this method should not be called in this case");
        }

        if (adType == null) {
            throw new IllegalStateException("There was an error loading the Ad(AdType is NULL)," +
                    " this method should not be called in this case");
        }

        if (getProviderType() != AdProviderType.ADMOB) {
            throw new IllegalStateException("Ad Provider not recognized, this method should not" +
                    " be called in this case");
        }

        if (getAdType() == AdType.INTERSTITIAL) {
            return context.getString(R.string.admob_interstitial_between_pages_ad_unit_id);
        }
        return context.getString(R.string.admob_native_ad_unit_id);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public UUID getMediaBookUUID() {
        return mediaBookUUID;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setMediaBookUUID(UUID serverUUID) {
        mediaBookUUID = serverUUID;
    }
}
