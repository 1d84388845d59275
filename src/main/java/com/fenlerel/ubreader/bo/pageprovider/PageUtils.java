package com.fenlerel.ubreader.bo.pageprovider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.fenlerel.ubreader.MSReaderApp;

/**
 * Helpers of the page bitmaps. The engine renders no page image here (a stand-in renderer), so a page that is
 * drawn again is a plain white page.
 */
public final class PageUtils {
	private PageUtils() {
	}

	/** The region of a page bitmap that a redraw covers: the whole screen. */
	public static Rect getUpdateRect() {
		return new Rect(0, 0, MSReaderApp.getScreenWidth(), MSReaderApp.getScreenHeight());
	}

	/** Draws the page of the given engine handle into the bitmap again. */
	public static void updateBitmap(Bitmap bitmap, long handle) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.eraseColor(Color.WHITE);
		}
	}
}
