/*
 * Hit-tests a point on a PDF page for an annotation first and, only if there is none, for a link
 * within the tolerance eps. Whichever is found, or null, becomes the job's Object result.
 */
package com.fenlerel.msrmsdk.pdf;

import com.fenlerel.msrmsdk.Annot;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds what is at a point of a PDF page: the annotation there, else the link, else null. */
class GetObjectAtPointJob extends ResultJob<Object> {
  private final PDFEngine engine;
  private final double x;
  private final double y;
  private final Location location;
  private final double eps;

  GetObjectAtPointJob(PDFEngine engine, JobListener listener, int priority, double x, double y, Location location, double eps) {
    super(listener, priority);
    this.engine = engine;
    this.x = x;
    this.y = y;
    this.location = location;
    this.eps = eps;
  }

  @Override
  protected void doJob() throws Exception {
    // The page is the location's double value cut to an int, so 4.7 gives page 4.
    Annot annot = engine.native_hitTestForAnnotation(x, y, (int) location.asDouble());
    setResult(annot != null ? annot : engine.native_getLinkAtPoint(location, x, y, eps));
  }
}
