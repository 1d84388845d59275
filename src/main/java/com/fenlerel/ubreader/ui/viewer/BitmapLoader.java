package com.fenlerel.ubreader.ui.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Loads an image file scaled down to about the size it is shown at. */
final class BitmapLoader {
	private BitmapLoader() {
	}

	/** The image at the path, or null when there is none or it can't be read. */
	static Bitmap loadBitmap(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (width > 0 && height > 0
				&& options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
