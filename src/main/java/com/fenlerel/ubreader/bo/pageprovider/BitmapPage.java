package com.fenlerel.ubreader.bo.pageprovider;

import android.graphics.Bitmap;

/** A page whose content is a bitmap (the page's render or the reading mode's background image). */
public class BitmapPage extends Page {
	private Bitmap bitmap;

	public synchronized void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		setRendered(bitmap != null);
	}

	public synchronized Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public synchronized void dispose() {
		super.dispose();
		bitmap = null;
	}
}
