/*
 * Asks the engine to render one PDF page into a BitmapBuffer and keeps that buffer as the job's
 * result for its listener.
 */
package com.fenlerel.msrmsdk.pdf;

import com.fenlerel.msrmsdk.BitmapBuffer;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Renders one page of the open PDF, by its index, at scale 1. */
public class LoadPageJob extends ResultJob<BitmapBuffer> {
  private final PDFEngine engine;
  private final int pageNumber;

  LoadPageJob(PDFEngine engine, int pageNumber, JobListener listener, int priority) {
    super(listener, priority);
    this.engine = engine;
    this.pageNumber = pageNumber;
  }

  @Override
  protected void doJob() throws Exception {
    // The same index serves both as the Location and as the page number passed to the renderer.
    setResult(engine.native_renderPDFPage(new Location(pageNumber), pageNumber, 1.0));
  }
}
