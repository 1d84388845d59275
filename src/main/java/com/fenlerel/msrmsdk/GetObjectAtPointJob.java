/*
 * Puts the link lookup and the location lookup in one queued step, using the same location and
 * point for both.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds what is at a point: the link there, else the location. */
class GetObjectAtPointJob extends ResultJob<Object> {
  private final AdobeEngineBase<?> engine;
  private final Location location;
  private final double x;
  private final double y;
  private final double radius;

  GetObjectAtPointJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location location, double x, double y, double radius) {
    super(listener, priority);
    this.engine = engine;
    this.location = location;
    this.x = x;
    this.y = y;
    this.radius = radius;
  }

  @Override
  protected void doJob() throws Exception {
    // The link query runs first; the location query runs only when it returns null, so a link
    // always wins over a plain location.
    LinkInfo link = engine.native_getLinkAtPoint(location, x, y, radius);
    // The result's type varies, so callers must check for LinkInfo before treating it as a
    // Location.
    setResult(link != null ? link : engine.native_getLocationAtPoint(location, x, y));
  }
}
