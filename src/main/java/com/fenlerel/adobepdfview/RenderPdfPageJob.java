package com.fenlerel.adobepdfview;

import android.graphics.Bitmap;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.msrmsdk.pdf.PDFEngine;

/** Renders one page of the open PDF into a new bitmap of the given size, on the engine's queue. */
class RenderPdfPageJob extends ResultJob<Bitmap> {
  private final PDFEngine engine;
  private final int pageIndex;
  private final int width;
  private final int height;

  RenderPdfPageJob(PDFEngine engine, int pageIndex, int width, int height, JobListener listener) {
    super(listener, 2);
    this.engine = engine;
    this.pageIndex = pageIndex;
    this.width = width;
    this.height = height;
  }

  @Override
  protected void doJob() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    engine.native_renderPDFPage(bitmap, new Location(pageIndex), pageIndex, 0, 0, width, height, 1.0);
    setResult(bitmap);
  }
}
