package com.fenlerel.ubreader.ui.viewer;

import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;

/** Renders the page at a location into one of the page view's curl pages (the page view, PageCurlView). */
public interface CurlPageRenderer {
	void showLocation(CurlPage page, RelativeLocation location, ShowMode showMode, boolean anim);

	void showLocationFull(CurlPage page, RelativeLocation location, ShowMode showMode, boolean anim, boolean rightPage);

	void requestRender();
}
