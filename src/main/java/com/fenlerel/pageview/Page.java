package com.fenlerel.pageview;

import android.graphics.Bitmap;

import com.fenlerel.bitmap.BitmapRecycler;

/**
 * One page of a PageDocument and the bitmap it was last rendered to. A refresh asks the document
 * to render it at the current viewport size; one render runs at a time per page.
 */
public class Page {
  private final PageDocument document;
  private final int index;
  private Bitmap bitmap;
  private boolean rendering;

  Page(PageDocument document, int index) {
    this.document = document;
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public synchronized Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * Renders the page unless a render is running, or, without force, unless it already has a
   * bitmap.
   */
  public void refresh(boolean force) {
    synchronized (this) {
      if (rendering || (bitmap != null && !force)) {
        return;
      }
      rendering = true;
    }
    document.render(this, document.getViewportWidth(), document.getViewportHeight());
  }

  /** Called by the document when a render finished. */
  public void onRendered(Bitmap rendered) {
    synchronized (this) {
      // The replaced bitmap may still be on screen until the next draw: it is recycled later.
      if (bitmap != rendered) {
        BitmapRecycler.add(bitmap);
      }
      bitmap = rendered;
      rendering = false;
    }
    document.firePageReady(this);
  }

  /** Called by the document when a render failed or was cancelled. */
  public void onRenderFailed(Throwable e) {
    synchronized (this) {
      rendering = false;
    }
    document.firePageFailed(this, e);
  }

  synchronized void release() {
    bitmap = null;
  }
}
