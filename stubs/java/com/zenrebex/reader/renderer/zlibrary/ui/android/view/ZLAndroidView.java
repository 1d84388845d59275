/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.ui.android.view;

import android.graphics.Canvas;

import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLPaintContext;

/** Paints pages off screen, on a canvas: the visible part of the viewport, moved to its corner. */
public class ZLAndroidView extends ZLPaintContext {
    /** The page's full size, the part of it that shows, and where that part starts. */
    public static class Viewport {
        public final int width;
        public final int height;
        public final int visibleWidth;
        public final int visibleHeight;
        public final int left;
        public final int top;

        public Viewport(int width, int height, int visibleWidth, int visibleHeight, int left, int top) {
            this.width = width;
            this.height = height;
            this.visibleWidth = visibleWidth;
            this.visibleHeight = visibleHeight;
            this.left = left;
            this.top = top;
        }
    }

    public ZLAndroidView(SystemInfo systemInfo, Canvas canvas, Viewport viewport, int scrollbarWidth) {
        super(canvas);
        canvas.clipRect(viewport.left, viewport.top, viewport.left + viewport.visibleWidth - scrollbarWidth,
                viewport.top + viewport.visibleHeight);
        canvas.translate(viewport.left, viewport.top);
    }
}
