package com.fenlerel.ubreader.ui.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

import java.util.UUID;

import timber.log.Timber;

/** The interstitial loaded for a book between its pages, or the error code of a load that failed. */
public class AdLoadResult {
    private final InterstitialAd interstitialAd;
    private final UUID bookUuid;
    private final int errorCode;

    public AdLoadResult(InterstitialAd interstitialAd, UUID bookUuid) {
        this.interstitialAd = interstitialAd;
        this.bookUuid = bookUuid;
        this.errorCode = 0;
    }

    public AdLoadResult(int errorCode) {
        this.interstitialAd = null;
        this.bookUuid = null;
        this.errorCode = errorCode;
    }

    public boolean isFailed() {
        return interstitialAd == null;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public UUID getBookUuid() {
        return bookUuid;
    }

    public AdProviderType getAdSource() {
        return AdProviderType.ADMOB;
    }

    public AdType getAdPlacement() {
        return AdType.INTERSTITIAL;
    }

    /** "wifi", "mobile" or "none", as the device is connected. */
    public String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The ad due here could not be shown. */
    public void handleUnavailable() {
        Timber.d("no interstitial between pages (error %d)", errorCode);
    }
}
