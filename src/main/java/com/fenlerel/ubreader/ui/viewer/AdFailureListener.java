package com.fenlerel.ubreader.ui.viewer;

/**
 * A viewer with an ad slot under its pages: told when no ad could be loaded, and asked which book
 * it shows.
 */
public interface AdFailureListener extends BasicBookInfoProvider {

	/** @param errorCode the ad request's error code */
	void onAdFailed(int errorCode);
}
