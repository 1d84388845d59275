package com.fenlerel.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Free bitmaps of the page size, for the next renders; emptied when the document changes, as the
 * next one may have other page sizes.
 */
public final class BitmapPool {

	private static final List<Bitmap> free = new ArrayList<>();

	private BitmapPool() {
	}

	public static synchronized void clear() {
		for (Bitmap bitmap : free) {
			BitmapRecycler.add(bitmap);
		}
		free.clear();
	}
}
