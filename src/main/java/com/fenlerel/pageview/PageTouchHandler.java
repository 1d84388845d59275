package com.fenlerel.pageview;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

/** Turns a PageView's touches into page moves, scrolls and taps. */
public interface PageTouchHandler {
  boolean onTouchEvent(MotionEvent event);

  void onPageRendered(PageEventInfo event);

  Point getCurrentTouchPoint();

  void reset();

  PointF toPageCoordinates(float x, float y);

  PointF toScreenCoordinates(int page, float x, float y);
}
