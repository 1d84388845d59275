/*
 * Closes the engine's open document in a queued job and clears the engine's book field.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Closes the open book. */
class CloseBookJob extends Job {
  private final AdobeEngineBase<?> engine;

  CloseBookJob(AdobeEngineBase<?> engine, JobListener listener, int priority) {
    super(listener, priority);
    this.engine = engine;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_closeDocument();
    // FileJob refuses to run while book is non-null, so this line lets it run again. It is skipped
    // if the native close throws.
    engine.book = null;
  }
}
