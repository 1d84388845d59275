/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;

/** Gives the page animations the bitmaps of the pages around the shown one. */
public interface BitmapManager {
    Bitmap getPageBitmap(ZLViewEnums.PageIndex index);

    void drawPage(Canvas canvas, int x, int y, ZLViewEnums.PageIndex index, Paint paint);

    int getBackgroundColor();
}
