/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Draws on the canvas of the page being painted. */
public class ZLPaintContext {
    public enum FillMode {
        tile, tileMirror, fullscreen, stretch, tileVertically, tileHorizontally
    }

    public enum ColorAdjustingMode {
        NONE, DARKEN_TO_BACKGROUND, LIGHTEN_TO_BACKGROUND
    }

    public final Canvas canvas;

    public ZLPaintContext(Canvas canvas) {
        this.canvas = canvas;
    }

    public void drawDrawable(Drawable drawable, int left, int top, int right, int bottom) {
        if (drawable != null && canvas != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
