package com.fenlerel.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Page bitmaps that were replaced by a newer render and may still be on screen until the next draw:
 * they are recycled together once the viewer leaves the document.
 */
public final class BitmapRecycler {

	private static final List<Bitmap> pending = new ArrayList<>();

	private BitmapRecycler() {
	}

	/** Keeps a bitmap that is no longer the page's, to be recycled later. */
	public static synchronized void add(Bitmap bitmap) {
		if (bitmap != null && !pending.contains(bitmap)) {
			pending.add(bitmap);
		}
	}

	/** Recycles every bitmap kept since the last call. */
	public static synchronized void recycleAll() {
		for (Bitmap bitmap : pending) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		pending.clear();
	}
}
