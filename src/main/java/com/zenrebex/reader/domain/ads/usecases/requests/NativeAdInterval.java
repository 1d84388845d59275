/*
 * Holds two fixed integer bounds, a minimum and a maximum, as an immutable DomainModel. The
 * constructor stores both exactly as given and does not check that the minimum is at or below the
 * maximum.
 */
package com.zenrebex.reader.domain.ads.usecases.requests;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

public class NativeAdInterval extends DomainModel {
    private final int nativeAdIntervalMin;
    private final int nativeAdIntervalMax;


    public NativeAdInterval(int nativeAdIntervalMin, int nativeAdIntervalMax) {
        this.nativeAdIntervalMin = nativeAdIntervalMin;
        this.nativeAdIntervalMax = nativeAdIntervalMax;
    }

    public int getNativeAdIntervalMax() {
        return nativeAdIntervalMax;
    }

    public int getNativeAdIntervalMin() {
        return nativeAdIntervalMin;
    }


}
