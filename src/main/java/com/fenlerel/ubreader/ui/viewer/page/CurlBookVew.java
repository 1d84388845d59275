/*
 * Drives three CurlPage objects (left, right and back) that the GL renderer draws as a book with
 * curling pages. A page turn swaps the back page with the left or right page and re-registers them
 * in the PageSet. Selection requests turn screen coordinates into page-local ones and queue a
 * priority engine job. The calling thread then waits on a SelectionJob, whose callback draws the
 * selection rectangles on the CurlView and stores the result. When a background image is visible,
 * a cached background page is kept on the back page and moved on each swap; init must run first
 * because it creates the pages.
 */
package com.fenlerel.ubreader.ui.viewer.page;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.msrmsdk.Selection;
import com.fenlerel.msrmsdk.SelectionResult;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider.ShowMode;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.bo.pageprovider.BitmapPage;
import com.fenlerel.ubreader.bo.pageprovider.Page;
import com.fenlerel.ubreader.bo.pageprovider.PageFactory;
import com.fenlerel.ubreader.bo.pageprovider.PageInfo;
import com.fenlerel.ubreader.bo.pageprovider.PageSequence;
import com.fenlerel.ubreader.bo.pageprovider.PageSource;
import com.fenlerel.ubreader.bo.pageprovider.PageUtils;
import com.fenlerel.ubreader.engine.EngineJobWaiter;
import com.fenlerel.ubreader.ui.viewer.CurlPage;
import com.fenlerel.ubreader.ui.viewer.PageIterator;
import com.fenlerel.ubreader.ui.viewer.PageSet;
import com.fenlerel.ubreader.ui.viewer.ViewSize;
import com.fenlerel.ubreader.ui.viewer.CurlPageRenderer;
import com.fenlerel.ubreader.ui.viewer.preferences.PagePreferences;
import com.fenlerel.ubreader.ui.viewer.preferences.ReadingModePreferences;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingModeBitmaps;

public class CurlBookVew implements BookViewPort {
	private static final String LOG_TAG = "CurlBookVew";

	/**
	 * Which half of the spread a point falls on; in ONE_PAGE mode it is always left.
	 */
	private enum PageSelected {
		left, right
	}

	/**
	 * Waits for one engine selection job; the onJobFinished callback draws the selection,
	 * refreshes the page and records the result that selectAt and selectAtPoint read after await
	 * returns.
	 */
	class SelectionJob extends EngineJobWaiter {
		private Bitmap bitmap;
		private PageSource pageSource;
		private final int x;
		private final int y;
		private final ShowMode showMode;
		private final Page page;
		private final PageSelected pageSide;
		private SelectionResult result;

		public SelectionJob(int x, int y, ShowMode showMode, Page page, PageSelected pageSelected) {
			super(LOG_TAG);
			this.x = x;
			this.y = y;
			this.showMode = showMode;
			this.page = page;
			this.pageSide = pageSelected;
		}

		synchronized public SelectionResult getResult() {
			return result;
		}

		void setPageSource(PageSource pageSource) {
			this.pageSource = pageSource;
		}

		@Override
		public void onJobFinished(Job job) {
			ResultJob resJob = (ResultJob) job;
			SelectionResult jobResult = (SelectionResult) resJob.getResult();
			// A null result, or one without a selection, skips all drawing, but the result is
			// still stored below, so the caller ends up returning null.
			Selection selection = jobResult != null ? jobResult.getSelection() : null;
			if (selection != null) {
				Rect rectToUpdate = null;
				if (jobResult.getBounds() != null) {
					// Engine bounds are copied into an Android Rect so they can be tested against
					// the update area.
					rectToUpdate = new Rect(jobResult.getBounds().getLeft(), jobResult.getBounds().getTop(),
							jobResult.getBounds().getRight(), jobResult.getBounds().getBottom());
				}
				// pointForSide ignores x and y and gives only a horizontal shift, for example
				// (540, 0) for the right side on a 1080-pixel-wide screen, which moves page-local
				// rectangles back to screen coordinates.
				Point offset = pointForSide(x, y, showMode, pageSide);
				showSelection(selection, offset);
				// The bitmap is refreshed only for an already rendered page whose selection bounds
				// overlap the update area; Rect.intersect also shrinks the rect it is called on to
				// that overlap.
				if (page.isRendered() && rectToUpdate != null) {
					if (PageUtils.getUpdateRect().intersect(rectToUpdate)) {
						PageUtils.updateBitmap(bitmap, pageSource.getHandle());
					}
				}
				// The page is invalidated before the render request so the GL thread redraws it
				// with the new content.
				page.invalidate();
				pageRenderer.requestRender();
			}
			// Assigned before delegating to the superclass, so the result is set when the base
			// class finishes the job.
			result = (SelectionResult) resJob.getResult();
			super.onJobFinished(job);
		}

		void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	/**
	 * y is not used; in two-page mode, with a screen width of 1080, x = 600 is not below 540 and
	 * so selects the right side.
	 */
	private static PageSelected pageSideAt(int x, int y, ShowMode showMode) {
		PageSelected selected;
		if (showMode == ShowMode.ONE_PAGE) {
			selected = PageSelected.left;
		} else {
			int w = MSReaderApp.getScreenWidth();
			int halfWidth = w / 2;
			if (x < halfWidth) {
				selected = PageSelected.left;
			} else {
				selected = PageSelected.right;
			}
		}
		return selected;
	}

	/**
	 * Turns screen coordinates into page-local ones: in two-page mode, a point on the right half
	 * loses half the screen width, so x = 700 on a 1080-pixel screen becomes 160; y is never
	 * changed.
	 */
	private static Point pointForPage(int x, int y, ShowMode showMode) {
		Point pt = new Point(x, y);
		if (showMode != ShowMode.ONE_PAGE) {
			int w = MSReaderApp.getScreenWidth();
			int halfWidth = w / 2;
			int deltaX = x < halfWidth ? 0 : halfWidth;
			pt.offset(-deltaX, 0);
		}
		return pt;
	}

	/**
	 * The left half maps to the back face of leftPage, because the left CurlPage shows its back
	 * side, while the right half and ONE_PAGE mode use the front face of rightPage.
	 */
	private Page pageAt(PointF pageLeft, ShowMode showMode) {
		Page page;
		if (showMode == ShowMode.ONE_PAGE) {
			page = rightPage.getFrontPage();
		} else {
			int w = MSReaderApp.getScreenWidth();
			int halfWidth = w / 2;
			if (pageLeft.x < halfWidth) {
				page = leftPage.getBackPage();
			} else {
				page = rightPage.getFrontPage();
			}
		}
		return page;
	}

	/**
	 * Truncates the float coordinates to int before converting, so fractions of a pixel are
	 * dropped.
	 */
	public static PointF pointForPageStatic(PointF src, ShowMode showMode) {
		Point pt = pointForPage((int) src.x, (int) src.y, showMode);
		return new PointF(pt.x, pt.y);
	}
	
	private Point pointForSide(int x, int y, ShowMode showMode,
			PageSelected side) {
		int deltaX = 0;
		if (PageSelected.right == side) {
			int w = MSReaderApp.getScreenWidth();
			int halfWidth = w / 2;
			deltaX = halfWidth;
		}
		Point pt = new Point(deltaX, 0);
		return pt;
	}

	/**
	 * Shared background page that exists only while a background image is visible; it is attached
	 * to whichever CurlPage is currently the back page.
	 */
	private Page cachedPage;

	CurlPage leftPage;

	private CurlPage rightPage;

	/**
	 * The page that curls during a drag; turns and swaps exchange it with leftPage or rightPage.
	 */
	CurlPage backPage;

	private GLSurfaceView glView;

	private PageSet pageSet;

	private CurlPageRenderer pageRenderer;

	private CurlView pageView;

	/**
	 * Last size passed to setViewSize; both stay 0 until then, and setReadingMode uses them to
	 * build the cached page.
	 */
	private int width;

	private int height;
	
	private ReadingMode readingMode;
	
	/**
	 * When false, the left page is kept out of the page set, so nothing is drawn on the left side.
	 */
	private boolean renderLeftPage = true;

	/**
	 * All three pages are reset; the back page is always placed as a right-side page here, and
	 * later calls to setLocation or a page turn reposition it.
	 */
	@Override
	public void setShowMode(ShowMode showMode) {
		leftPage.setSinglePage(showMode == ShowMode.ONE_PAGE);
		leftPage.setLeftSide(true);
		leftPage.reset();

		rightPage.setSinglePage(showMode == ShowMode.ONE_PAGE);
		rightPage.setLeftSide(false);
		rightPage.reset();

		backPage.setSinglePage(showMode == ShowMode.ONE_PAGE);
		backPage.setLeftSide(false);
		backPage.reset();
	}

	@Override
	public boolean isLoading(ShowMode showMode) {
		boolean res;
		// In ONE_PAGE mode only the right page is shown, so only its loading state counts.
		if (showMode == ShowMode.ONE_PAGE) {
			res = rightPage.isLoading();
		} else {
			res = leftPage.isLoading() || rightPage.isLoading();
		}
		return res;

	}

	@Override
	public void setViewSize(ViewSize viewSize) {
		leftPage.setViewSize(viewSize);
		rightPage.setViewSize(viewSize);
		backPage.setViewSize(viewSize);
		
		width = viewSize.getWidth();
		height = viewSize.getHeight();
		//create cached page if there is a background image
		if (ReadingMode.isBackgroundImageVisible()) {
			// The cached page is rebuilt at the new size.
			if (cachedPage != null) {
				cachedPage.dispose();
				cachedPage = null;
			}
			createCachedPage(viewSize.getWidth(), viewSize.getHeight());
		}
	}

	@Override
	public void init(com.fenlerel.ubreader.ui.viewer.PageSet pageSet, com.fenlerel.ubreader.ui.viewer.CurlPageRenderer pageRenderer,
			GLSurfaceView glView, CurlView pageView) {
		this.pageSet = pageSet;
		this.pageRenderer = pageRenderer;
		this.glView = glView;
		this.pageView = pageView;

		// Must run before any other method, since every other method uses these pages; the back
		// page gets its side later, in setShowMode or setLocation.
		leftPage = new CurlPage(glView, 30);
		rightPage = new CurlPage(glView, 30);
		backPage = new CurlPage(glView, 30);
		
		leftPage.setLeftSide(true);
		rightPage.setLeftSide(false);
	}

	@Override
	public void hideView() {
		pageView.setVisible(false);
	}

	@Override
	public void updateSelection(Location locFrom, Location locTo,
			ShowMode showMode) {
		// Each page whose range overlaps the selection is re-rendered at its own current location,
		// so the highlight is redrawn.
		if (leftPage.overlaps(locFrom, locTo)) {
			RelativeLocation backLoc = leftPage.getFrontPageInfo().getLocation();
			pageRenderer.showLocation(leftPage, backLoc, showMode, true);
		}
		if (rightPage.overlaps(locFrom, locTo)) {
			RelativeLocation leftLoc = rightPage.getFrontPageInfo().getLocation();
			pageRenderer.showLocation(rightPage, leftLoc, showMode, true);
		}
		// The back page is checked for null and re-rendered through showLocationFull, with an
		// extra false flag.
		if (backPage != null && backPage.overlaps(locFrom, locTo)) {
			RelativeLocation leftLoc = backPage.getFrontPageInfo().getLocation();
			pageRenderer.showLocationFull(backPage, leftLoc, showMode, true, false);
		}
	}
	
	/**
	 * Same as updateSelection for a single location, but the back page is not refreshed.
	 */
	@Override
	public void updateSelectionAt(Location loc, ShowMode showMode) {
		if (leftPage.overlaps(loc, loc)) {
			RelativeLocation backLoc = leftPage.getFrontPageInfo().getLocation();
			pageRenderer.showLocation(leftPage, backLoc, showMode, true);
		}
		if (rightPage.overlaps(loc, loc)) {
			RelativeLocation leftLoc = rightPage.getFrontPageInfo().getLocation();
			pageRenderer.showLocation(rightPage, leftLoc, showMode, true);
		}
	}
	
	@Override
	public void clearAllPages() {
		leftPage.clear();
		rightPage.clear();
		backPage.clear();
	}

	/**
	 * Builds the iterator from the back page's two page infos; returns null when the back page
	 * holds no front info or was laid out for another show mode.
	 */
	@Override
	public PageSequence createPageIterator(ShowMode showMode,
			PageIterator related) {
		PageInfo pageLeft = backPage.getFrontPageInfo();
		PageInfo pageRight = backPage.getBackPageInfo();
		if (pageLeft != null &&  pageLeft.getShowMode() == showMode) {
			PageIteratorImpl iterator = new PageIteratorImpl(this,
					new PageInfo[] { pageLeft, pageRight }, related,
					pageLeft, pageRight);
			return iterator;
		} else {
			return null;
		}
	}

	@Override
	public CurlPage getLeftPage() {
		return leftPage;
	}

	@Override
	public CurlPage getRightPage() {
		return rightPage;
	}

	/**
	 * Applies the reading mode to all pages and creates or releases the
	 * cached background page.
	 * 
	 * @param readingMode
	 *            the reading that has been set
	 */
	@Override
	public void setReadingMode(ReadingMode readingMode) {
		this.readingMode = readingMode;
		if (backPage != null) {
			backPage.setReadingMode(this.readingMode);
			backPage.reset();
		}
		if (leftPage != null) {
			leftPage.setReadingMode(this.readingMode);
			leftPage.reset();
		}
		if (rightPage != null) {
			rightPage.setReadingMode(this.readingMode);
			rightPage.reset();
		}
		//create cached page if there is a background image
		if (ReadingMode.isBackgroundImageVisible()) {
			createCachedPage(width, height);
		} else {
			releasePages();
		}
		
	}

	@Override
	public void updatePages(PagePreferences prefs, ShowMode showMode) {
		// Each page is re-rendered only if its range is affected by the changed preferences; see
		// updatePage.
		BookProvider provider = BookProviderHolder.getInstance();
		updatePage(prefs, showMode, leftPage, provider);
		updatePage(prefs, showMode, rightPage, provider);
		updatePage(prefs, showMode, backPage, provider);
	}

	/**
	 * Exchanges left and back pages; with a background image visible, cachedPage must already
	 * exist, because it is invalidated and moved onto the new back page while the other pages are
	 * detached from it.
	 */
	@Override
	public void swapLeftPage() {
		CurlPage left = leftPage;
		CurlPage back = backPage;
		leftPage = back;
		backPage = left;
		if (ReadingMode.isBackgroundImageVisible()) {
			if (rightPage != null) {
				rightPage.setCachedPage(null);
				rightPage.setSinglePage(true);
			}	
			cachedPage.invalidate();
			leftPage.setCachedPage(null);
			backPage.setCachedPage(cachedPage);
			backPage.setSinglePage(false);
			
		}
	}

	/**
	 * Mirror of swapLeftPage for the right page: the new back page takes the cached page and the
	 * left page is made single and detached.
	 */
	@Override
	public void swapRightPage() {
		CurlPage right = rightPage;
		CurlPage back = backPage;
		rightPage = back;
		backPage = right;
		if (ReadingMode.isBackgroundImageVisible()) {
			if (leftPage != null) {
				leftPage.setCachedPage(null);
				leftPage.setSinglePage(true);
			}	
			cachedPage.invalidate();
			rightPage.setCachedPage(null);
			backPage.setCachedPage(cachedPage);
			backPage.setSinglePage(false);
		}
	}

	@Override
	public void showRightPage() {
		// Side 2 is the side that this class pairs with setLeftSide(false) elsewhere.
		rightPage.setSide(pageSet.getSide(2));
		rightPage.reset();
		pageSet.addPage(rightPage);
	}

	private void updatePage(PagePreferences prefs, ShowMode showMode,
			CurlPage leftPage2, BookProvider provider) {
		// Pages with an incomplete range (a null beginning or end) are skipped, since there is
		// nothing to compare with the changes.
		if (leftPage2 == null) {
			return;
		}
		Range leftRange = leftPage2.getRange();
		if (leftRange.getBeginning() != null
				&& leftRange.getEnd() != null
				&& provider.isAffected(leftRange,
						prefs.getChanges())) {
			RelativeLocation leftLoc = leftPage2.getFrontPageInfo().getLocation();
			pageRenderer.showLocation(leftPage2, leftLoc, showMode,
					true);
		}
	}

	@Override
	public PageHit selectAtPoint(int mode, PointF pageLeft, ShowMode showMode) {
		AdobeEngine controller = AdobeEngine.getInstance();
		// The point is made page-local before it goes to the engine request; the side is worked
		// out separately from the screen point.
		Point pt = pointForPage((int) pageLeft.x, (int) pageLeft.y, showMode);
		Page page = pageAt(pageLeft, showMode);

		PageSelected selected = pageSideAt((int) pageLeft.x, (int) pageLeft.y, showMode);
		
		SelectionJob callback = new SelectionJob(pt.x, pt.y, showMode,
				page, selected);
		// Runs ahead of queued engine work; the request carries both the callback and the page
		// under the point.
		controller.addPriorityJob(new PointJobRequest(this, callback,
				12, controller, callback, mode,
				pt, page));
		// Blocks this thread until the job's callback has finished.
		callback.await();

		SelectionResult res = callback.getResult();
		if (res != null) {
			PageHit pageHit = new PageHit(res.getSelection(), res.getBounds(),
					page);
			return pageHit;
		} else {
			return null;
		}
	}

	@Override
	public PageHit selectAt(int x, int y, ShowMode showMode) {
		// The location comes from the page under the point; if it is unknown, null is returned
		// without queueing any job.
		Page page;
		RelativeLocation location;
		if (showMode == ShowMode.ONE_PAGE) {
			CurlPage pageView = rightPage;
			PageInfo pageInfo = pageView.getFrontPageInfo();
			location = pageInfo == null ? null : pageInfo.getLocation();
			page = pageView.getFrontPage();
		} else {
			int w = MSReaderApp.getScreenWidth();
			int halfWidth = w / 2;
			if (x < halfWidth) {
				CurlPage pageView = leftPage;
				location = pageView.getBackPageInfo() == null ? null : pageView.getBackPageInfo()
						.getLocation();
				page = pageView.getBackPage();
			} else {
				CurlPage pageView = rightPage;
				location = pageView.getFrontPageInfo() == null ? null : pageView.getFrontPageInfo()
						.getLocation();
				page = pageView.getFrontPage();
			}
		}

		if (location == null) {
			return null;
		}
		AdobeEngine controller = AdobeEngine.getInstance();
		Point pt = pointForPage(x, y, showMode);
		
		PageSelected selected = pageSideAt(x, y, showMode);
		
		// Unlike selectAtPoint, this passes screen coordinates to the callback; the result is the
		// same because pointForSide ignores them.
		SelectionJob callback = new SelectionJob(x, y, showMode, page, selected);
		controller.addPriorityJob(new SelectionJobRequest(this, callback,
				12, callback, controller,
				location, pt, page));
		callback.await();

		SelectionResult res = callback.getResult();
		if (res != null) {
			PageHit pageHit = new PageHit(res.getSelection(), res.getBounds(),
					page);
			return pageHit;
		} else {
			return null;
		}
	}

	/**
	 * The back page becomes the new right page on side 2, and the old right page leaves the page
	 * set and becomes the back page.
	 */
	@Override
	public void turnPageBackward() {
		CurlPage back = backPage;
		CurlPage right = rightPage;
		back.setSide(pageSet.getSide(2));
		back.setLeftSide(false);
		back.reset();
		pageSet.removePage(right);

		backPage = right;
		rightPage = back;
	}

	@Override
	public void setLocationRight(RelativeLocation loc, ShowMode showMode,
			boolean reset) {
		// The location is rendered into rightPage first; then both right and back pages are placed
		// on side 2 and added to the page set.
		pageRenderer.showLocation(rightPage, loc, showMode, false);

		rightPage.setSide(pageSet.getSide(2));
		rightPage.setLeftSide(false);
		rightPage.reset();
		pageSet.addPage(rightPage);

		backPage.setSide(pageSet.getSide(2));
		backPage.setLeftSide(false);
		backPage.reset();
		pageSet.addPage(backPage);
	}

	/**
	 * The back page becomes the new left page on side 1, and the old left page leaves the set and
	 * becomes the back page; when left rendering is off, the new left page is removed as well.
	 */
	@Override
	public void turnPageForward() {
		CurlPage left = leftPage;
		CurlPage back = backPage;
		back.setSide(pageSet.getSide(1));
		back.setLeftSide(true);
		back.reset();
		pageSet.removePage(left);
		if (!renderLeftPage) {
			pageSet.removePage(back);
		}

		backPage = left;
		leftPage = back;
	}

	@Override
	public void resetBackPage() {
		backPage.reset();
		
	}

	@Override
	public void setLocation(RelativeLocation loc, ShowMode showMode,
			boolean reset) {
		// The location is rendered into leftPage, which is then placed on side 1 and added to the
		// set only when left rendering is on.
		pageRenderer.showLocation(leftPage, loc, showMode, false);

		leftPage.setSide(pageSet.getSide(1));
		leftPage.setLeftSide(true);
		leftPage.reset();
		if (renderLeftPage) {
			pageSet.addPage(leftPage);
		}

		// In one-page mode the back page sits on the right (side 2); in two-page mode it sits with
		// the left page on side 1.
		if (showMode == ShowMode.ONE_PAGE) {
			backPage.setSide(pageSet.getSide(2));
			backPage.setLeftSide(false);
		} else {
			backPage.setSide(pageSet.getSide(1));
			backPage.setLeftSide(true);
		}
		backPage.reset();
		pageSet.addPage(backPage);
	}

	@Override
	public void setLeftLocation(RelativeLocation loc, ShowMode showMode) {
		pageRenderer.showLocation(leftPage, loc, showMode, true);
	}

	@Override
	public void setRightLocation(RelativeLocation loc, ShowMode showMode) {
		pageRenderer.showLocation(rightPage, loc, showMode, true);
	}

	@Override
	public void setBackLocation(RelativeLocation loc, ShowMode showMode,
			boolean rightSide) {
		// Renders the location into the back page, then places it on the requested side and adds
		// it to the page set.
		pageRenderer.showLocation(backPage, loc, showMode, true);
		if (rightSide) {
			backPage.setSide(pageSet.getSide(2));
		} else {
			backPage.setSide(pageSet.getSide(1));
		}
		backPage.reset();
		pageSet.addPage(backPage);
	}

	@Override
	public void refreshRightLocation(RelativeLocation loc, ShowMode showMode) {
		// The page is re-rendered with the forced flag, then put back on side 2 and reset.
		setRightLocation(loc, showMode);
		rightPage.setSide(pageSet.getSide(2));
		rightPage.reset();
	}

	@Override
	public void refreshLeftPage() {
		leftPage.setSide(pageSet.getSide(1));
		leftPage.reset();
		if (renderLeftPage){ 
			pageSet.addPage(leftPage);
		}
	}
	
	/**
	 * Only the back page follows the finger; the left and right pages stay still.
	 */
	@Override
	public void dragPages(PointF pageLeft, PointF pressureLeft, double amount) {
		backPage.drag(pageLeft, pressureLeft, amount);
	}

	/**
	 * Each page is null-checked, so this also works when init never ran; the cached page is
	 * disposed and cleared.
	 */
	@Override
	public void destroyPages() {
		if (leftPage != null) {
			leftPage.destroy();
		}
		if (rightPage != null) {
			rightPage.destroy();
		}
		if (backPage != null) {
			backPage.destroy();
		}
		if (cachedPage != null) {
			cachedPage.dispose();
			cachedPage = null;
		}
	}

	@Override
	public int getViewHeight() {
		return pageView.getHeight();
	}

	@Override
	public int getPageViewWidth() {
		return pageView.getWidth();
	}

	/**
	 * Creates the cached page.
	 *
	 * @param width the width
	 * @param height the height
	 */
	private void createCachedPage(int width, int height) {
		if (cachedPage != null) {
			cachedPage.dispose();
		}
		cachedPage = PageFactory.create(glView, width,
				height);
		if (cachedPage instanceof BitmapPage) {
			Bitmap bitmap = ReadingModeBitmaps.load(ReadingModePreferences.getBackgroundImage());
			((BitmapPage) cachedPage).setBitmap(bitmap);
		}
		cachedPage.setCached(true);
		if (backPage != null) {
			backPage.setCachedPage(cachedPage);
		}
	}
	
	/**
	 * Clears used pages
	 */
	private void releasePages() {
		// destroy cached page
		if (cachedPage !=null) {
			cachedPage.dispose();
			cachedPage = null;
		}
		
		// Page references to the cached page are cleared for every page that has been created.
		if (backPage != null) {
			backPage.setCachedPage(null);
		}
		if (leftPage != null) {
			leftPage.setCachedPage(null);
		}
		if (rightPage != null) {
			rightPage.setCachedPage(null);
		}
	}
	
	@Override
	public void setRenderLeftPage(boolean renderLeftPage) {
		this.renderLeftPage  = renderLeftPage;
		
	}

	@Override
	public void removeAllPages() {
		pageSet.removePage(leftPage);
		pageSet.removePage(rightPage);
		pageSet.removePage(backPage);
		
	}

	/**
	 * The start and end rectangles of the selection are shifted by the same offset into screen
	 * coordinates; the view is updated while holding lock.
	 */
	private void showSelection(Selection selection, Point offset) {
		Rect rect1 = new Rect(selection.getStartRect().getLeft(), selection
				.getStartRect().getTop(), selection.getStartRect().getRight(),
				selection.getStartRect().getBottom());
		Rect rect2 = new Rect(selection.getEndRect().getLeft(), selection
				.getEndRect().getTop(), selection.getEndRect().getRight(),
				selection.getEndRect().getBottom());

		rect1.offset(offset.x, offset.y);
		rect2.offset(offset.x, offset.y);

		synchronized (lock) {
			CurlView pageView = this.pageView;
			pageView.setSelectionRects(rect1, rect2);
			pageView.setVisible(true);
		}
	}

	/**
	 * Shifts <code>pageLoc</code> vertically by the page view height: down
	 * when <code>i</code> is 1, up otherwise.
	 * 
	 * @param pageLoc
	 *            [in,out] parameter to get x,y from and return value to
	 */
	private void offsetByHeight(int i, Point pageLoc) {
		int height;
		synchronized (lock) {
			CurlView pageView = this.pageView;
			height = pageView.getHeight();
		}
		// With a view height of 800, i = 1 moves (x, y) to (x, y + 800); any other value, such as
		// 0 or 2, moves it to (x, y - 800).
		if (i == 1) {
			pageLoc.offset(0, height);
		} else {
			pageLoc.offset(0, -height);
		}
	}


	/**
	 * Guards access to the page view.
	 */
	private final Object lock = new Object();

}
