/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.ui.android.image;

import android.graphics.Bitmap;

import com.zenrebex.reader.renderer.zlibrary.core.image.ZLImage;

/** An image that is already an Android bitmap. */
public abstract class ZLAndroidImage implements ZLImage {
    public abstract Bitmap getBitmap();
}
