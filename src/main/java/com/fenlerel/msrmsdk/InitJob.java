package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Starts the native engine. */
class InitJob extends Job {
  private final JobEngine engine;
  private final String path;
  private final String name;

  InitJob(JobEngine engine, JobListener listener, int priority, String path, String name) {
    super(listener, priority);
    this.engine = engine;
    this.path = path;
    this.name = name;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_initEngine(path, name);
  }
}
