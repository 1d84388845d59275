/*
 * Queues one native save to the path and stores the boolean that native_saveDocument returns. A
 * false return therefore gives a finished job with a false result, not a failed job.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Saves the open book, with its annotations, to a path. */
class SaveBookJob extends ResultJob<Boolean> {
  private final AdobeEngineBase<?> engine;
  private final String path;

  SaveBookJob(AdobeEngineBase<?> engine, JobListener listener, int priority, String path) {
    super(listener, priority);
    this.engine = engine;
    this.path = path;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_saveDocument(path));
  }
}
