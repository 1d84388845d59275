/*
 * Runs engine start-up and EPUB enabling as one job, in that order, so the format is switched on
 * only after the engine is initialised with both parameters.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Starts the native engine with EPUB reading on. */
class InitEpubJob extends Job {
  private final AdobeEngine engine;
  private final String initParam1;
  private final String initParam2;

  InitEpubJob(AdobeEngine engine, JobListener listener, int priority, String initParam1, String initParam2) {
    super(listener, priority);
    this.engine = engine;
    this.initParam1 = initParam1;
    this.initParam2 = initParam2;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_initEngine(initParam1, initParam2);
    // Skipped when native_initEngine throws, because the exception leaves doJob first.
    engine.native_enableEpubFormat();
  }
}
