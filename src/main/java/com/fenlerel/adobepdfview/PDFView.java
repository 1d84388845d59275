/*
 * A page viewer that supplies its own bitmaps and strings to the PageView base class and saves and
 * restores its display mode alongside the layout state. Most document callbacks are ignored. A
 * failed page event or a finished document load only triggers a redraw.
 */
package com.fenlerel.adobepdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;

import com.fenlerel.pageview.PageChange;
import com.fenlerel.pageview.PageDisplayMode;
import com.fenlerel.pageview.PageDocument;
import com.fenlerel.pageview.PageEventInfo;
import com.fenlerel.pageview.PageView;

public class PDFView extends PageView {

	/**
	 * Decodes each bitmap on first request and keeps it, so repeated calls return the same
	 * instance until releaseResources runs.
	 */
	class ResourceProvider implements PageView.ResourceProvider{

		private Bitmap bookmarkBitmap;
		private Bitmap zoomIconBitmap;
		@Override
		public Bitmap getPlaceholderBitmap() {
			if (zoomIconBitmap == null) {
				zoomIconBitmap = BitmapFactory.decodeResource(getResources(), com.fenlerel.adobepdfview.R.drawable.pdf_zoom_icon);
			}
			return zoomIconBitmap;
		}

		@Override
		public Bitmap getThumbnail() {
			if (bookmarkBitmap == null) {
				bookmarkBitmap = BitmapFactory.decodeResource(getResources(), com.fenlerel.adobepdfview.R.drawable.pdf_page_bookmark);
			}
			return bookmarkBitmap;
		}

		@Override
		public void releaseResources() {
			if (bookmarkBitmap != null) {
				bookmarkBitmap.recycle();
				bookmarkBitmap = null;
			}
			
			if (zoomIconBitmap != null) {
				zoomIconBitmap.recycle();
				zoomIconBitmap = null;
			}
		}

		@Override
		public String getTitle() {
			return getResources().getString(R.string.no_pages_message);
		}
		
		@Override
		public String getPath(){
			return getResources().getString(R.string.loading_page_message);
		}
	}
	private final static String DISPLAY_MODE_KEY = "currentDisplayMode";
	protected PageEventInfo pageLoader;
	public final ResourceProvider resourceProvider = new ResourceProvider();
	
	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSingleTap() {

	}

	@Override
	public void onPageChangeFailed(PageChange pageChange, Throwable e) {

	}

	@Override
	public void onPageEventFailed(PageEventInfo pageEvent, Throwable e) {
		invalidate();
	}

	@Override
	public void onTextNotFound() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onTextFound(int pageIndex) {

	}

	@Override
	public PageView.ResourceProvider getResourceProvider() {
		return resourceProvider;
	}

	@Override
	public void restoreState(Bundle state) {
		// The mode is stored by enum name. An absent key leaves the current mode unchanged, while
		// an unknown name makes valueOf throw IllegalArgumentException.
		String displayMode = state.getString(DISPLAY_MODE_KEY);
		if (displayMode != null) {
			setPageDisplayMode(PageDisplayMode.valueOf(displayMode));
		}
		layout.restoreState(state);
	}

	@Override
	public void saveState(Bundle out) {
		// Writes the key that restoreState reads, then lets the layout add its own entries to the
		// same bundle.
		out.putString(DISPLAY_MODE_KEY, getPageDisplayMode().name());
		layout.saveState(out);
	}

	@Override
	public void onDocumentFailed(PageDocument pDocument, Throwable e) {
		
	}

	@Override
	public void onError(Throwable e) {
		
	}

	@Override
	public void onDocumentLoaded(PageDocument document) {
		invalidate();
	}
	
	

}
