/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.zenrebex.reader.renderer.zlibrary.core.application.BaseApplication;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLPaintContext;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLView;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewEnums;
import com.zenrebex.reader.renderer.zlibrary.core.view.ZLViewWidget;

/**
 * The view that shows the current application's page. Pages turn at once, with no animation; a
 * manual scroll turns the page when the finger moved more than a tenth of the view.
 */
public class ZLAndroidWidget extends View implements ZLViewWidget {
    private int scrollStartX;
    private int scrollStartY;
    private int scrollX;
    private int scrollY;
    private ZLViewEnums.Direction scrollDirection;

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZLAndroidWidget(Context context) {
        super(context);
    }

    protected BaseApplication currentApplication() {
        return BaseApplication.Instance();
    }

    private ZLView currentView() {
        final BaseApplication application = currentApplication();
        return application != null ? application.getCurrentView() : null;
    }

    private Runnable sizeListener;
    private boolean pageProgressShown;

    /** Run after the view's size changed and the page was laid out again. */
    public void setListener(Runnable listener) {
        sizeListener = listener;
    }

    public void showPageProgress() {
        pageProgressShown = true;
        postInvalidate();
    }

    public void hidePageProgress() {
        pageProgressShown = false;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final ZLView view = currentView();
        if (view != null) {
            view.setSize(w, h);
        }
        if (sizeListener != null) {
            sizeListener.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final ZLView view = currentView();
        if (view != null) {
            view.setSize(getWidth(), getHeight());
            view.paint(new ZLPaintContext(canvas));
        }
    }

    @Override
    public void reset() {
        postInvalidate();
    }

    @Override
    public void repaint() {
        postInvalidate();
    }

    @Override
    public ZLViewEnums.Animation getAnimationType() {
        return ZLViewEnums.Animation.none;
    }

    @Override
    public void scrollPage(ZLViewEnums.PageIndex pageIndex, ZLViewEnums.Direction direction, int speed) {
        final ZLView view = currentView();
        if (view != null && view.canScroll(pageIndex)) {
            view.onScrollingFinished(pageIndex);
            repaint();
        }
    }

    @Override
    public void startManualScrolling(int x, int y, ZLViewEnums.Direction direction) {
        scrollStartX = scrollX = x;
        scrollStartY = scrollY = y;
        scrollDirection = direction;
    }

    @Override
    public void scrollManuallyTo(int x, int y) {
        scrollX = x;
        scrollY = y;
    }

    @Override
    public void startAnimatedScrolling(int x, int y, int speed) {
        if (scrollDirection == null) {
            return;
        }
        scrollManuallyTo(x, y);
        final int shift = scrollDirection.IsHorizontal ? scrollX - scrollStartX : scrollY - scrollStartY;
        final int size = scrollDirection.IsHorizontal ? getWidth() : getHeight();
        if (Math.abs(shift) * 10 > size) {
            scrollPage(shift < 0 ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous, scrollDirection, speed);
        }
        scrollDirection = null;
    }
}
