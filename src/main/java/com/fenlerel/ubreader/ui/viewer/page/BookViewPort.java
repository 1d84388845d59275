/*
 * Declares what the page-curl view asks of its book. It is set up with the page set, the renderer,
 * and the GL and curl views, then places locations on the left, right and back pages. It turns and
 * drags pages, selects text by point or by a range of locations, and clears, removes or destroys
 * pages. Many calls take a ShowMode, so each of them is told whether one or two pages are shown.
 */
package com.fenlerel.ubreader.ui.viewer.page;

import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;
import com.fenlerel.ubreader.bo.pageprovider.PageSequence;
import com.fenlerel.ubreader.ui.viewer.CurlPage;
import com.fenlerel.ubreader.ui.viewer.PageIterator;
import com.fenlerel.ubreader.ui.viewer.CurlPageRenderer;
import com.fenlerel.ubreader.ui.viewer.PageSet;
import com.fenlerel.ubreader.ui.viewer.ViewSize;
import com.fenlerel.ubreader.ui.viewer.preferences.PagePreferences;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;

/**
 * The book as the page-curl view shows it (CurlBookVew): its left, right and back (curling) pages, what lies
 * on them and the text selected on them.
 */
public interface BookViewPort {
	void init(PageSet pageSet, CurlPageRenderer pageRenderer, GLSurfaceView glView, CurlView pageView);

	void setShowMode(ShowMode showMode);

	boolean isLoading(ShowMode showMode);

	void setViewSize(ViewSize viewSize);

	void hideView();

	/**
	 * Selects the text between two locations; updateSelectionAt takes a single location instead.
	 */
	void updateSelection(Location locFrom, Location locTo, ShowMode showMode);

	void updateSelectionAt(Location loc, ShowMode showMode);

	void clearAllPages();

	PageSequence createPageIterator(ShowMode showMode, PageIterator related);

	CurlPage getLeftPage();

	CurlPage getRightPage();

	void setReadingMode(ReadingMode readingMode);

	void updatePages(PagePreferences prefs, ShowMode showMode);

	void swapLeftPage();

	void swapRightPage();

	void showRightPage();

	/**
	 * Both hit-tests return a PageHit: this one from a PointF together with an int mode, selectAt
	 * from integer screen coordinates.
	 */
	PageHit selectAtPoint(int mode, PointF pageLeft, ShowMode showMode);

	PageHit selectAt(int x, int y, ShowMode showMode);

	void turnPageBackward();

	void turnPageForward();

	void setLocationRight(RelativeLocation loc, ShowMode showMode, boolean reset);

	void resetBackPage();

	void setLocation(RelativeLocation loc, ShowMode showMode, boolean reset);

	void setLeftLocation(RelativeLocation loc, ShowMode showMode);

	void setRightLocation(RelativeLocation loc, ShowMode showMode);

	void setBackLocation(RelativeLocation loc, ShowMode showMode, boolean rightSide);

	void refreshRightLocation(RelativeLocation loc, ShowMode showMode);

	void refreshLeftPage();

	void dragPages(PointF pageLeft, PointF pressureLeft, double amount);

	void destroyPages();

	int getViewHeight();

	int getPageViewWidth();

	void setRenderLeftPage(boolean renderLeftPage);

	void removeAllPages();
}
