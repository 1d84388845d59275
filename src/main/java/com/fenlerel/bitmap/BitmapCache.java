package com.fenlerel.bitmap;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Rendered bitmaps of the open document, by key; cleared when the screen size or the document
 * changes, as they were drawn for the old one.
 */
public final class BitmapCache {

	private static final Map<String, Bitmap> bitmaps = new HashMap<>();

	private BitmapCache() {
	}

	/** Drops every kept bitmap; they go to the recycler, as a view may still draw one. */
	public static synchronized void clear() {
		for (Bitmap bitmap : bitmaps.values()) {
			BitmapRecycler.add(bitmap);
		}
		bitmaps.clear();
	}
}
