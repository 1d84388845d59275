/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.view;

/**
 * What the widget shows: it is told its size, paints a page and hears finger events. The
 * widget's gesture calls (on...At) are handed to the finger events.
 */
public abstract class ZLView {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size the widget gave, or the display's while there is none. */
    public int getWidth() {
        return width > 0 ? width : com.zenrebex.reader.renderer.zlibrary.core.library.ZLibrary.Instance().getWidthInPixels();
    }

    public int getHeight() {
        return height > 0 ? height : com.zenrebex.reader.renderer.zlibrary.core.library.ZLibrary.Instance().getHeightInPixels();
    }

    public abstract void paint(ZLPaintContext context);

    public abstract boolean canScroll(ZLViewEnums.PageIndex pageIndex);

    public abstract void onScrollingFinished(ZLViewEnums.PageIndex pageIndex);

    public void onFingerPress(int x, int y) {
    }

    public void onFingerRelease(int x, int y) {
    }

    public void onFingerMove(int x, int y) {
    }

    public boolean onFingerLongPress(int x, int y) {
        return false;
    }

    public void onFingerReleaseAfterLongPress(int x, int y) {
    }

    public void onFingerMoveAfterLongPress(int x, int y) {
    }

    public void onFingerSingleTap(int x, int y) {
    }

    public void onFingerDoubleTap(int x, int y) {
    }

    public void onFingerEventCancelled() {
    }

    private boolean longPressed;

    public void onDownAt(int x, int y) {
        longPressed = false;
        onFingerPress(x, y);
    }

    public void onTouchAt(int x, int y) {
    }

    public void onSingleTapAt(int x, int y) {
        onFingerSingleTap(x, y);
    }

    public void onDoubleTapAt(int x, int y) {
        onFingerDoubleTap(x, y);
    }

    public void onLongPressAt(int x, int y) {
        longPressed = onFingerLongPress(x, y);
    }

    public void onScrollAt(int x, int y) {
        onDragAt(x, y);
    }

    public void onDragAt(int x, int y) {
        if (longPressed) {
            onFingerMoveAfterLongPress(x, y);
        } else {
            onFingerMove(x, y);
        }
    }

    public void onUpAt(int x, int y) {
        if (longPressed) {
            onFingerReleaseAfterLongPress(x, y);
        } else {
            onFingerRelease(x, y);
        }
        longPressed = false;
    }

    public void onGestureEnd() {
        if (longPressed) {
            longPressed = false;
        }
    }
}
