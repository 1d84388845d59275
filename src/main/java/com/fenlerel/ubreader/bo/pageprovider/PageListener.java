package com.fenlerel.ubreader.bo.pageprovider;

/** The page view that a BookProvider hands its pages to (PageCurlView). */
public interface PageListener {
	/** The location shown changed: the pages around it are laid out. */
	void onLocationChanged();
}
