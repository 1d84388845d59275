/*
 * Queues one native query: doJob hands the start and end locations to
 * native_getBoxesFromLocationToLocation and stores the box array it returns as the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the text boxes between two locations. */
class GetBoxesJob extends ResultJob<Box[]> {
  private final AdobeEngineBase<?> engine;
  private final Location start;
  private final Location end;

  GetBoxesJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location start, Location end) {
    super(listener, priority);
    this.engine = engine;
    this.start = start;
    this.end = end;
  }

  @Override
  protected void doJob() throws Exception {
    // Whatever the engine returns, null or an empty array included, becomes the result as is.
    setResult(engine.native_getBoxesFromLocationToLocation(start, end));
  }
}
