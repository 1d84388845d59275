package com.fenlerel.ubreader.ui.viewer.search;

/** Told how far a search through the book got, and when it ended. */
public interface SearchListener {

	/** @param progress the part of the book searched, from 0 to 1 */
	void onProgressChanged(double progress);

	void onSearchEnded();
}
