/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.core.view;

/** The Android view that shows the renderer's pages. */
public interface ZLViewWidget {
    void reset();

    void repaint();

    ZLViewEnums.Animation getAnimationType();

    void scrollPage(ZLViewEnums.PageIndex pageIndex, ZLViewEnums.Direction direction, int speed);

    void startManualScrolling(int x, int y, ZLViewEnums.Direction direction);

    void scrollManuallyTo(int x, int y);

    void startAnimatedScrolling(int x, int y, int speed);
}
