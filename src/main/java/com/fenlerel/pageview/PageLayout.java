/*
 * The layout takes the view's size through setViewSize and draws through onDraw. It answers zoom
 * and scroll calls, and hears of pages being added, removed or updated and of selections.
 * saveState and restoreState carry its state through a Bundle.
 */
package com.fenlerel.pageview;

import android.graphics.Canvas;
import android.os.Bundle;

/** How a PageView places its document's pages: size, zoom, scrolling and drawing. */
public interface PageLayout {
  void setViewSize(int width, int height);

  int getContentWidth();

  int getContentHeight();

  void onDraw(Canvas canvas);

  void zoomIn();

  void zoomOut();

  void fitWidth();

  void scrollToStart();

  void scrollToEnd();

  void scrollBy(float dx, float dy, float duration);

  void scrollTo(int page, float x, float y);

  void reset();

  void onPageAdded(PageEventInfo event);

  void onPageRemoved(PageEventInfo event);

  void onPageUpdated(PageEventInfo event);

  void onSelection(int type, PageSelection selection);

  void saveState(Bundle out);

  void restoreState(Bundle state);
}
