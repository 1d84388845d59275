/*
 * Abstract Android view that draws a PageDocument through a PageLayout and feeds touches to a
 * PageTouchHandler, while subclasses supply resources and state saving. The PageListener callbacks
 * mostly invalidate the view or pass the event to the layout. setDocument must come before
 * setPageDisplayMode and before any resize with a layout set, since both push the layout's content
 * size into the document. Only SINGLE_PAGE installs a layout and a touch handler. Size changes
 * trigger a debounced refreshPages on the document.
 */
package com.fenlerel.pageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class PageView extends View implements PageListener {

  /**
   * Posted by scheduleRedraw; asks the document to refresh its pages once the delay has passed.
   */
  class DelayedRedraw implements Runnable {
    @Override
    public void run() {
      document.refreshPages();
    }
  }

  /**
   * Subclasses return one from getResourceProvider; releaseResources forwards to it only when it
   * is non-null.
   */
  public static interface ResourceProvider {
    public abstract Bitmap getPlaceholderBitmap();

    public abstract String getPath();

    public abstract String getTitle();

    public abstract Bitmap getThumbnail();
    
    void releaseResources();
  }

  public interface Repainter {
    public void onInvalidated();
  }

  /**
   * Delay before refreshPages. Each scheduleRedraw within it restarts the wait, so a burst of
   * resizes yields one refresh.
   */
  private static final int REDRAW_DELAY_MS = 250;

  private PageDisplayMode displayMode = PageDisplayMode.SINGLE_PAGE;
  protected PageDocument document;
  /**
   * Null until setPageDisplayMode(SINGLE_PAGE). onDraw and onSizeChanged check for null, but the
   * zoom, scroll and page-event forwarders require a mode to be set first.
   */
  protected PageLayout layout;
  private final Runnable redrawRunnable = new DelayedRedraw();

  protected final SinglePageLayout singlePageLayout = new SinglePageLayout(this);

  protected final TouchHandlerAdapter touchHandlerAdapter = new TouchHandlerAdapter(
      singlePageLayout);

  protected PageTouchHandler touchHandler;
  protected DocumentController documentController;

  /**
   * Set in onSizeChanged; both DPI values read 0 until the first size change.
   */
  private float xDpi;

  private float yDpi;

  private int textColor;

  private float textSize;

  public PageView(Context context, AttributeSet attributes) {
    super(context, attributes);
    final TypedArray a = context.obtainStyledAttributes(new int[] {
      android.R.attr.textColorPrimary });
    // Takes the default color of the theme's primary text color list, or else a plain color value
    // with a fixed fallback.
    ColorStateList csl = a.getColorStateList(a.getIndex(0));
    if (csl != null) {
      textColor = csl.getDefaultColor();
    } else {
      textColor = a.getColor(a.getIndex(0), 0xFFFFFFFE);
    }
    a.recycle();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    // 18 scaled pixels; with a scaledDensity of 2.0 this gives 36 px.
    textSize = 18 * metrics.scaledDensity;
  }

  public abstract ResourceProvider getResourceProvider();

  public void zoomIn() {
    layout.zoomIn();
  }

  public void zoomOut() {
    layout.zoomOut();
  }

  public void fitWidth() {
    layout.fitWidth();
  }

  public void scrollToStart() {
    layout.scrollToStart();
  }

  public void scrollToEnd() {
    layout.scrollToEnd();
  }
  protected void scheduleRedraw() {
    // Removing any pending post first is what makes repeated calls collapse into one delayed
    // refresh.
    removeCallbacks(redrawRunnable);
    postDelayed(redrawRunnable, REDRAW_DELAY_MS);
  }

  @Override
  public void onRedrawRequested() {
    invalidate();
  }

  @Override
  public void onPageChanged(PageChange change) {
    invalidate();
  }

  public void scrollBy(float dx, float dy, float duration) {
    layout.scrollBy(dx, dy, duration);
  }

  @Override
  public void onPageReady(final PageEventInfo event) {
    // Handled later from the view's message queue through PageEventTask, not inline.
    post(new PageEventTask(this, event));
  }

  @Override
  public void onPageRendered(PageEventInfo event) {
    invalidate();
    // touchHandler is null until a display mode is set.
    touchHandler.onPageRendered(event);
  }

  @Override
  public void onPageUpdated(PageEventInfo event) {
    layout.onPageUpdated(event);
  }

  public abstract void restoreState(Bundle savedInstanceState);

  public abstract void saveState(Bundle outState);

  /**
   * Frees external resources
   */
  public void releaseResources() {
    ResourceProvider rp = getResourceProvider();
    if (rp != null) {
      rp.releaseResources();
    }
  }

  public Point getCurrentTouchPoint() {
    return touchHandler.getCurrentTouchPoint();
  }

  public PageDisplayMode getPageDisplayMode() {
    return displayMode;
  }

  public int getTextColor() {
    return textColor;
  }

  public float getTextSize() {
    return textSize;
  }

  public float getXDPI() {
    return xDpi;
  }

  public float getYDPI() {
    return yDpi;
  }

  @Override
  public void onReset() {
    layout.reset();
    touchHandler.reset();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (layout != null) {
      layout.onDraw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    DisplayMetrics dm = getResources().getDisplayMetrics();
    xDpi = dm.xdpi;
    yDpi = dm.ydpi;
    // Falls back to 96 dpi on both axes when either reported value is non-positive; for example,
    // an xdpi of 0 gives 96 x 96.
    if ((xDpi <= 0) || (yDpi <= 0)) {
      xDpi = 96;
      yDpi = 96;
    }
    if (layout != null) {
      layout.setViewSize(w, h);
      // The document gets the layout's content size, which the layout derives from the view size
      // set just above.
      document.setViewportSize(layout.getContentWidth(), layout.getContentHeight());
      scheduleRedraw();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches go to the handler only while the document is LOADED. If the handler declines, or
    // nothing is loaded, the default View handling applies.
    if ((document != null) && (document.getState() == DocumentState.LOADED)) {
      if ((touchHandler != null) && touchHandler.onTouchEvent(event)) {
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  public void setDocument(PageDocument document) {
    this.document = document;
    touchHandlerAdapter.setDocument(document);
    // Registers this view so that the PageListener callbacks receive the document's events.
    document.addListener(this);
  }

  public void setDocumentControler(DocumentController documentController) {
    this.documentController = documentController;
    documentController.setPageView(this);
  }

  public void setPageDisplayMode(PageDisplayMode mode) {
    this.displayMode = mode;
    // Only SINGLE_PAGE changes anything. The other modes record the mode but keep the current
    // layout and handler, which stay null if none was set before.
    switch (displayMode) {
    case SINGLE_PAGE:
      layout = singlePageLayout;
      touchHandler = touchHandlerAdapter;
      // getWidth and getHeight are 0 before the view has been laid out; onSizeChanged pushes the
      // real size later.
      layout.setViewSize(getWidth(), getHeight());
      document.setViewportSize(layout.getContentWidth(), layout.getContentHeight());
      break;

    case SINGLE_PAGE_CONTINUOUS:
      break;

    case TWO_PAGES:
      break;

    case TWO_PAGES_CONTINUOUS:
      break;
    }
    invalidate();
  }

  public void goToPage(int pageNumber) {
    documentController.goToPage(pageNumber);
  }

  @Override
  public void onPageAdded(PageEventInfo event) {
    layout.onPageAdded(event);
  }

  public void scrollTo(final int page, final float x, final float y) {
    layout.scrollTo(page, x, y);
  }

  @Override
  public void onPageEvent(int type, PageEvent event) {
    // Only selection events reach the layout.
    if (event instanceof PageSelection) {
      layout.onSelection(type, (PageSelection) event);
    }
  }

  @Override
  public void onPageRemoved(PageEventInfo event) {
    layout.onPageRemoved(event);
  }

  public PointF toPageCoordinates(float x, float y) {
    return touchHandler.toPageCoordinates(x, y);
  }

  @Override
  public void onDocumentChanged() {
  }

  public PointF toScreenCoordinates(int page, float x, float y) {
    return touchHandler.toScreenCoordinates(page, x, y);
  }

}
