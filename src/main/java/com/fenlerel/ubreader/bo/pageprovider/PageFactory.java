package com.fenlerel.ubreader.bo.pageprovider;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/** Makes the pages of the page view: a bitmap of the view's size. */
public final class PageFactory {
	private PageFactory() {
	}

	public static Page create(GLSurfaceView view, int width, int height) {
		BitmapPage page = new BitmapPage();
		if (width > 0 && height > 0) {
			page.setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
			page.invalidate();
		}
		return page;
	}
}
