package com.fenlerel.ubreader.ui.viewer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import common.base.utils.Logger;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.Rect;
import com.fenlerel.ubreader.bo.pageprovider.BitmapPage;
import com.fenlerel.ubreader.bo.pageprovider.Page;
import com.fenlerel.ubreader.bo.pageprovider.PageFactory;
import com.fenlerel.ubreader.bo.pageprovider.PageInfo;
import com.fenlerel.ubreader.ui.viewer.reading.mode.ReadingMode;

/**
 * One sheet of the page-curl view: the page on its front and the one on its back, the side (page rectangle) it
 * lies on and its curl. Its pages are bitmaps in the reading mode's page colour that the engine draws its page into.
 */
public class CurlPage {
	private final GLSurfaceView view;
	private final int maxCurlSplits;
	private boolean singlePage;
	private boolean leftSide;
	private final RectF side = new RectF();
	private PageInfo frontInfo;
	private PageInfo backInfo;
	private Page frontPage;
	private Page backPage;
	private Page cachedPage;
	private Range range = new Range(null, null);
	private ReadingMode readingMode = ReadingMode.White;
	private int width;
	private int height;
	private volatile boolean loading;
	private final PointF curlPos = new PointF();
	private final PointF curlDir = new PointF();
	private double curlRadius;

	public CurlPage(GLSurfaceView view, int maxCurlSplits) {
		this.view = view;
		this.maxCurlSplits = maxCurlSplits;
	}

	public void setSinglePage(boolean singlePage) {
		this.singlePage = singlePage;
	}

	public void setLeftSide(boolean leftSide) {
		this.leftSide = leftSide;
	}

	public void setSide(RectF side) {
		this.side.set(side);
	}

	/** The sheet lies flat again. */
	public void reset() {
		curlPos.set(0, 0);
		curlDir.set(0, 0);
		curlRadius = 0;
	}

	public void drag(PointF pos, PointF dir, double radius) {
		curlPos.set(pos);
		curlDir.set(dir);
		curlRadius = radius;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setViewSize(ViewSize viewSize) {
		width = viewSize.getWidth();
		height = viewSize.getHeight();
	}

	public void setReadingMode(ReadingMode readingMode) {
		this.readingMode = readingMode;
	}

	public void setCachedPage(Page cachedPage) {
		this.cachedPage = cachedPage;
	}

	/** The pages at these locations are being drawn. */
	synchronized void startLoading(PageInfo front, PageInfo back) {
		frontInfo = front;
		backInfo = back;
		loading = true;
	}

	/** Draws the front and back pages: the engine's pages at their locations; the range ends where the next page starts. */
	synchronized void render(Location end) {
		frontPage = drawPage(frontPage, frontInfo);
		if (backInfo == null && backPage != null) {
			backPage.dispose();
		}
		backPage = backInfo == null ? null : drawPage(backPage, backInfo);
		range = new Range(frontInfo == null ? null : frontInfo.getLocation(), end);
		loading = false;
	}

	private Page drawPage(Page old, PageInfo info) {
		if (old != null) {
			old.dispose();
		}
		Page page = PageFactory.create(view, width, height);
		Bitmap bitmap = page instanceof BitmapPage ? ((BitmapPage) page).getBitmap() : null;
		if (bitmap != null) {
			bitmap.eraseColor(readingMode.getReaderBGColor());
			try {
				AdobeEngine engine = AdobeEngine.getInstance();
				engine.native_renderPage(bitmap, engine.findPageLocation(info.getLocation()), 0, new Rect(0, 0, width, height));
			} catch (Exception e) {
				Logger.error("The page is not drawn", e);
			}
		}
		return page;
	}

	public synchronized boolean overlaps(Location from, Location to) {
		if (range.getBeginning() == null || range.getEnd() == null) {
			return false;
		}
		return !to.lessThan(range.getBeginning()) && from.lessThan(range.getEnd());
	}

	public synchronized PageInfo getFrontPageInfo() {
		return frontInfo;
	}

	public synchronized PageInfo getBackPageInfo() {
		return backInfo;
	}

	public synchronized Page getFrontPage() {
		return frontPage;
	}

	public synchronized Page getBackPage() {
		return backPage;
	}

	public synchronized Range getRange() {
		return range;
	}

	/** Forgets its pages. */
	public synchronized void clear() {
		frontInfo = null;
		backInfo = null;
		range = new Range(null, null);
		loading = false;
	}

	/** Releases its page bitmaps. */
	public synchronized void destroy() {
		clear();
		if (frontPage != null) {
			frontPage.dispose();
		}
		if (backPage != null) {
			backPage.dispose();
		}
		frontPage = null;
		backPage = null;
	}
}
