package com.fenlerel.msrmsdk;

import android.graphics.Bitmap;

import com.fenlerel.msrmsdk.jobs.JobListener;

/**
 * Renders the first page of a book file into a bitmap of the given size (a cover), laid out with
 * the given margins at the given scale.
 */
class RenderFirstPageJob extends FileJob<Bitmap> {
  private final int width;
  private final int height;
  private final int marginTop;
  private final int marginBottom;
  private final int marginLeft;
  private final float scale;

  RenderFirstPageJob(DRMEngineBase engine, JobListener listener, int priority, String path, int width, int height,
      int marginTop, int marginBottom, int marginLeft, float scale) {
    super(engine, listener, priority, path);
    this.width = width;
    this.height = height;
    this.marginTop = marginTop;
    this.marginBottom = marginBottom;
    this.marginLeft = marginLeft;
    this.scale = scale;
  }

  @Override
  protected Bitmap read() throws Exception {
    engine.native_setupLayout(width / scale, height / scale, 0, 0, width / scale - 2 * marginLeft, false);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    engine.native_renderPage(bitmap, engine.native_getStartLocationL(), 0,
        new Rect(marginLeft, marginTop, width - marginLeft, height - marginBottom), scale);
    return bitmap;
  }
}
