/*
 * Queues one native call: doJob passes the location and the offset to native_seekLocation and
 * stores the returned location as the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the location a number of characters after another. */
class SeekLocationJob extends ResultJob<Location> {
  private final AdobeEngineBase<?> engine;
  private final Location location;
  /**
   * Passed to the engine unchanged; its sign and range are not checked here.
   */
  private final int offset;

  SeekLocationJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location location, int offset) {
    super(listener, priority);
    this.engine = engine;
    this.location = location;
    this.offset = offset;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_seekLocation(location, offset));
  }
}
