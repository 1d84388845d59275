package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;

/** Closes the native engine; its listener is set after it is made. */
class ReleaseJob extends Job {
  private final JobEngine engine;

  ReleaseJob(JobEngine engine, int priority) {
    super(null, priority);
    this.engine = engine;
  }

  @Override
  protected void doJob() {
    engine.releaseEngine();
  }
}
