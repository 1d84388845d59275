package com.fenlerel.ubreader.ui.viewer.reading.mode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenlerel.ubreader.MSReaderApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * The background image of a reading mode (ReadingMode names it, e.g. "oldpaper.jpg"), read from the app's
 * assets; null when the app carries no such image.
 */
public final class ReadingModeBitmaps {
	private ReadingModeBitmaps() {
	}

	public static Bitmap load(String imageName) {
		if (imageName == null) {
			return null;
		}
		try (InputStream in = MSReaderApp.getAppContext().getAssets().open(imageName)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
