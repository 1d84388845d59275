package com.fenlerel.ubreader.ui.viewer;

/**
 * A viewer with an ad slot under its pages: told when an ad was loaded into it.
 */
public interface AdLoadedListener {

	void onAdLoaded();
}
