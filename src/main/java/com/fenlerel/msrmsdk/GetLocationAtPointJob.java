/*
 * Queues one native query: doJob passes the page location and the x and y coordinates to
 * native_getLocationAtPoint and stores the returned location as the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the book location at a point of the page. */
class GetLocationAtPointJob extends ResultJob<Location> {
  private final AdobeEngineBase<?> engine;
  private final Location location;
  private final double x;
  private final double y;

  GetLocationAtPointJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location location, double x, double y) {
    super(listener, priority);
    this.engine = engine;
    this.location = location;
    this.x = x;
    this.y = y;
  }

  @Override
  protected void doJob() throws Exception {
    // Unlike the link lookup, this call takes no radius, only the exact point.
    setResult(engine.native_getLocationAtPoint(location, x, y));
  }
}
