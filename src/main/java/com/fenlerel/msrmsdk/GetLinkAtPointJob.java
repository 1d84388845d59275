/*
 * Queues one native link lookup. The page location, the point and the radius are kept until doJob
 * passes them to native_getLinkAtPoint, whose answer becomes the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the link at a point of the page, or null. */
class GetLinkAtPointJob extends ResultJob<LinkInfo> {
  private final AdobeEngineBase<?> engine;
  private final Location location;
  private final double x;
  private final double y;
  /**
   * Passed to the engine as is, with no check of its range here.
   */
  private final double radius;

  GetLinkAtPointJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location location, double x, double y, double radius) {
    super(listener, priority);
    this.engine = engine;
    this.location = location;
    this.x = x;
    this.y = y;
    this.radius = radius;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_getLinkAtPoint(location, x, y, radius));
  }
}
