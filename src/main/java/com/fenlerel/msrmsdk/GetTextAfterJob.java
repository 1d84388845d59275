/*
 * Queues one native text read: doJob passes the location, offset and length to native_getTextAfter
 * and stores the returned string as the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Reads up to length characters from a location. */
class GetTextAfterJob extends ResultJob<String> {
  private final AdobeEngineBase<?> engine;
  private final Location location;
  /**
   * Passed to the engine with the location; this job neither checks it nor combines it with
   * length.
   */
  private final int offset;
  private final int length;

  GetTextAfterJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Location location, int offset, int length) {
    super(listener, priority);
    this.engine = engine;
    this.location = location;
    this.offset = offset;
    this.length = length;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_getTextAfter(location, offset, length));
  }
}
