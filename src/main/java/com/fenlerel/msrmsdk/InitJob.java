/*
 * Queues the native engine start with the private and external storage paths. Unlike the EPUB
 * start job, it accepts any JobEngine and enables no format.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Starts the native engine. */
class InitJob extends Job {
  private final JobEngine engine;
  private final String privateStoragePath;
  private final String externalStoragePath;

  InitJob(JobEngine engine, JobListener listener, int priority, String privateStoragePath, String externalStoragePath) {
    super(listener, priority);
    this.engine = engine;
    this.privateStoragePath = privateStoragePath;
    this.externalStoragePath = externalStoragePath;
  }

  @Override
  protected void doJob() throws Exception {
    // An exception here fails the job and nothing else runs.
    engine.native_initEngine(privateStoragePath, externalStoragePath);
  }
}
