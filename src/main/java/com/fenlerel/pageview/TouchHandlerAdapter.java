/*
 * Follows one gesture at a time through its down point, its last point and whether it has passed
 * the touch slop. On release, a gesture that never moved fires the single tap. A moved gesture on
 * an unzoomed page may turn the page.
 */
package com.fenlerel.pageview;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Touch handling of the single-page layout: a tap is the document's single tap, a drag scrolls a
 * zoomed page, and a horizontal swipe on an unzoomed page turns to the next or previous page.
 */
public class TouchHandlerAdapter implements PageTouchHandler {
  private final SinglePageLayout layout;
  private PageDocument document;
  private final Point currentTouchPoint = new Point();
  private float downX;
  private float downY;
  private float lastX;
  private float lastY;
  private boolean moved;

  public TouchHandlerAdapter(SinglePageLayout layout) {
    this.layout = layout;
  }

  public void setDocument(PageDocument document) {
    this.document = document;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Updated on every event, including those the switch ignores.
    currentTouchPoint.set((int) x, (int) y);
    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:
      downX = lastX = x;
      downY = lastY = y;
      moved = false;
      return true;
    case MotionEvent.ACTION_MOVE:
      // Once past the slop, moved stays true until the next down or a cancel.
      if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.getTouchSlop()) {
        moved = true;
      }
      if (moved && layout.isZoomed()) {
        // The offset moves against the finger: dragging 30 pixels right scrolls by -30, showing
        // more of the page's left.
        layout.scrollBy(lastX - x, lastY - y, 0);
      }
      lastX = x;
      lastY = y;
      return true;
    case MotionEvent.ACTION_UP:
      // Without a document the gesture is still consumed but does nothing.
      if (document == null) {
        return true;
      }
      float dx = x - downX;
      if (!moved) {
        document.fireSingleTap();
      } else if (!layout.isZoomed() && Math.abs(dx) > layout.getViewWidth() / 5f
          && Math.abs(dx) > Math.abs(y - downY)) {
        int current = document.getCurrentPageIndex();
        document.goToPage(dx < 0 ? current + 1 : current - 1);
      }
      return true;
    case MotionEvent.ACTION_CANCEL:
      moved = false;
      return true;
    default:
      return false;
    }
  }

  @Override
  public void onPageRendered(PageEventInfo event) {
  }

  @Override
  public Point getCurrentTouchPoint() {
    return currentTouchPoint;
  }

  @Override
  public void reset() {
    moved = false;
  }

  @Override
  public PointF toPageCoordinates(float x, float y) {
    return layout.toPage(x, y);
  }

  @Override
  public PointF toScreenCoordinates(int page, float x, float y) {
    // The page argument is not used; points map onto the layout's current page.
    return layout.toScreen(x, y);
  }
}
