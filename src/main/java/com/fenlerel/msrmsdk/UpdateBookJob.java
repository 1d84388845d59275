/*
 * Queues the single native call native_updateDocument. It takes no arguments and stores no result,
 * so success shows only as the job ending without an error.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Writes the open book's changes back. */
class UpdateBookJob extends Job {
  private final AdobeEngineBase<?> engine;

  UpdateBookJob(AdobeEngineBase<?> engine, JobListener listener, int priority) {
    super(listener, priority);
    this.engine = engine;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_updateDocument();
  }
}
