/*
 * Draws the current page's bitmap scaled by a fit-to-view factor times a zoom between 1 and 4. It
 * keeps one scroll offset per axis in scaled screen pixels. Size, zoom, scroll and restore changes
 * pass through clampOffsets, except the resets to zero offsets, which are always in range. The
 * touch handler reads isZoomed and getViewWidth and converts points through toPage and toScreen.
 */
package com.fenlerel.pageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;

/**
 * Shows the current page alone, fitted into the view and centred; zoomed in, the page can be
 * scrolled. Until the page is rendered, the view's loading message is drawn instead.
 */
public class SinglePageLayout implements PageLayout {
  private static final float ZOOM_STEP = 1.25f;
  private static final float MAX_ZOOM = 4f;
  private static final String ZOOM_KEY = "singlePageZoom";
  private static final String OFFSET_X_KEY = "singlePageOffsetX";
  private static final String OFFSET_Y_KEY = "singlePageOffsetY";

  private final PageView view;
  private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int viewWidth;
  private int viewHeight;
  private float zoom = 1f;
  /**
   * Offsets from the scaled page's left and top edge, used only on an axis where the page
   * overflows the view.
   */
  private float offsetX;
  private float offsetY;

  public SinglePageLayout(PageView view) {
    this.view = view;
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  public void setViewSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
    clampOffsets();
  }

  @Override
  public int getContentWidth() {
    return viewWidth;
  }

  @Override
  public int getContentHeight() {
    return viewHeight;
  }

  /**
   * Null unless a loaded document has pages; onDraw takes a null result as nothing to draw.
   */
  private Bitmap currentBitmap() {
    PageDocument document = view.document;
    if (document == null || document.getState() != DocumentState.LOADED
        || document.getPageCount() == 0) {
      return null;
    }
    return document.getPage(document.getCurrentPageIndex()).getBitmap();
  }

  /** The scale that fits the page into the view, times the zoom. */
  private float scale(Bitmap bitmap) {
    if (viewWidth <= 0 || viewHeight <= 0) {
      return zoom;
    }
    // For a 1080x1920 view and a 540x1200 bitmap the fit is min(2.0, 1.6) = 1.6; at zoom 1.25 the
    // scale is 2.0.
    return Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight())
        * zoom;
  }

  private float left(Bitmap bitmap) {
    float width = bitmap.getWidth() * scale(bitmap);
    // A page narrower than the view is centred and ignores offsetX: the 864-pixel-wide page at
    // scale 1.6 sits at (1080 - 864) / 2 = 108.
    return width <= viewWidth ? (viewWidth - width) / 2 : -offsetX;
  }

  private float top(Bitmap bitmap) {
    float height = bitmap.getHeight() * scale(bitmap);
    return height <= viewHeight ? (viewHeight - height) / 2 : -offsetY;
  }

  private void clampOffsets() {
    Bitmap bitmap = currentBitmap();
    if (bitmap == null) {
      return;
    }
    float scale = scale(bitmap);
    // The upper bound is how far the scaled page overflows the view; when it fits, the bound is
    // negative and max pins the offset to 0.
    offsetX = Math.max(0, Math.min(offsetX, bitmap.getWidth() * scale - viewWidth));
    offsetY = Math.max(0, Math.min(offsetY, bitmap.getHeight() * scale - viewHeight));
  }

  @Override
  public void onDraw(Canvas canvas) {
    PageDocument document = view.document;
    Bitmap bitmap = currentBitmap();
    if (bitmap == null) {
      // The resource provider gives the loading message as its path and the empty message as its
      // title.
      PageView.ResourceProvider resources = view.getResourceProvider();
      boolean empty = document != null && document.getState() == DocumentState.LOADED
          && document.getPageCount() == 0;
      String message = resources == null ? null : empty ? resources.getTitle() : resources.getPath();
      if (message != null) {
        textPaint.setColor(view.getTextColor());
        textPaint.setTextSize(view.getTextSize());
        canvas.drawText(message, viewWidth / 2f, viewHeight / 2f, textPaint);
      }
      return;
    }
    float scale = scale(bitmap);
    // Translating before scaling keeps the position in screen pixels while the bitmap is drawn at
    // its scaled size; restore keeps the transform from reaching later drawing.
    canvas.save();
    canvas.translate(left(bitmap), top(bitmap));
    canvas.scale(scale, scale);
    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    canvas.restore();
  }

  boolean isZoomed() {
    return zoom > 1f;
  }

  int getViewWidth() {
    return viewWidth;
  }

  private void setZoom(float value) {
    // Zoom 1 is the fitted page, so the page never shrinks below the fit; from 1, zoomIn gives
    // 1.25, 1.5625 and so on, and the seventh step is capped at 4.
    zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
    clampOffsets();
    view.invalidate();
  }

  @Override
  public void zoomIn() {
    setZoom(zoom * ZOOM_STEP);
  }

  @Override
  public void zoomOut() {
    setZoom(zoom / ZOOM_STEP);
  }

  /** Zooms so that the page's width fills the view's. */
  @Override
  public void fitWidth() {
    Bitmap bitmap = currentBitmap();
    if (bitmap == null || viewWidth <= 0) {
      return;
    }
    // Dividing out the zoom leaves the fit factor: in the example above, 1080 / (540 x 1.6) gives
    // zoom 1.25, and a page already fitted by width gives 1.
    float fit = scale(bitmap) / zoom;
    setZoom(viewWidth / (bitmap.getWidth() * fit));
  }

  @Override
  public void scrollToStart() {
    offsetX = 0;
    offsetY = 0;
    view.invalidate();
  }

  @Override
  public void scrollToEnd() {
    // MAX_VALUE lets clampOffsets pull both offsets down to their largest allowed values, the
    // page's bottom right.
    offsetX = Float.MAX_VALUE;
    offsetY = Float.MAX_VALUE;
    clampOffsets();
    view.invalidate();
  }

  @Override
  public void scrollBy(float dx, float dy, float duration) {
    offsetX += dx;
    offsetY += dy;
    clampOffsets();
    view.invalidate();
  }

  /** Shows the page with its point (x, y), in page bitmap pixels, at the view's top left. */
  @Override
  public void scrollTo(int page, float x, float y) {
    PageDocument document = view.document;
    // Changing the page first makes currentBitmap and the scale below belong to the target page.
    if (document != null && document.getCurrentPageIndex() != page) {
      document.goToPage(page);
    }
    Bitmap bitmap = currentBitmap();
    float scale = bitmap == null ? zoom : scale(bitmap);
    offsetX = x * scale;
    offsetY = y * scale;
    clampOffsets();
    view.invalidate();
  }

  @Override
  public void reset() {
    zoom = 1f;
    offsetX = 0;
    offsetY = 0;
    view.invalidate();
  }

  @Override
  public void onPageAdded(PageEventInfo event) {
    view.invalidate();
  }

  @Override
  public void onPageRemoved(PageEventInfo event) {
    view.invalidate();
  }

  @Override
  public void onPageUpdated(PageEventInfo event) {
    view.invalidate();
  }

  @Override
  public void onSelection(int type, PageSelection selection) {
    view.invalidate();
  }

  PointF toPage(float x, float y) {
    Bitmap bitmap = currentBitmap();
    if (bitmap == null) {
      return new PointF(x, y);
    }
    float scale = scale(bitmap);
    // Subtracts the page's drawn position and divides out the scale, undoing toScreen; without a
    // bitmap the point comes back unchanged.
    return new PointF((x - left(bitmap)) / scale, (y - top(bitmap)) / scale);
  }

  PointF toScreen(float x, float y) {
    Bitmap bitmap = currentBitmap();
    if (bitmap == null) {
      return new PointF(x, y);
    }
    float scale = scale(bitmap);
    return new PointF(left(bitmap) + x * scale, top(bitmap) + y * scale);
  }

  @Override
  public void saveState(Bundle out) {
    out.putFloat(ZOOM_KEY, zoom);
    out.putFloat(OFFSET_X_KEY, offsetX);
    out.putFloat(OFFSET_Y_KEY, offsetY);
  }

  @Override
  public void restoreState(Bundle state) {
    // Missing keys give zoom 1 and offsets 0; the offsets are then clamped to the current view.
    zoom = state.getFloat(ZOOM_KEY, 1f);
    offsetX = state.getFloat(OFFSET_X_KEY);
    offsetY = state.getFloat(OFFSET_Y_KEY);
    clampOffsets();
  }
}
