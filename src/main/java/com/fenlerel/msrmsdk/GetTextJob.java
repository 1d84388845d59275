/*
 * Queues one native read: doJob hands the start and end locations to native_getText and stores the
 * returned string as the result, without checking the order of the two locations.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Reads the text between two locations. */
class GetTextJob extends ResultJob<String> {
  private final AdobeEngineBase<?> engine;
  private final Location start;
  private final Location end;

  GetTextJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location start, Location end) {
    super(listener, priority);
    this.engine = engine;
    this.start = start;
    this.end = end;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_getText(start, end));
  }
}
