/*
 * Holds a minimum and a maximum native ad interval as two ints. They are set once in the
 * constructor and exposed only through getters, with no check that the minimum is not above the
 * maximum.
 */
package com.fenlerel.ubreader.ads.domain.models;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

public class NativeAdInterval extends DomainModel {

	private int nativeAdIntervalMin;
	private int nativeAdIntervalMax;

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
