package com.fenlerel.ubreader.ui.viewer.orientation;

/** A viewer screen that takes the orientation the reader chose. */
public interface OrientationListener {
	/** @param orientation one of ActivityInfo's SCREEN_ORIENTATION values */
	void applyOrientation(int orientation);
}
