/*
 * Queues one native call that sets the page bitmap to the given width and height. The job keeps no
 * result, so success shows only as the job ending without an error.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Sizes the engine's page bitmap. */
class InitBitmapBufferJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final int width;
  private final int height;

  InitBitmapBufferJob(AdobeEngineBase<?> engine, JobListener listener, int priority, int width, int height) {
    super(listener, priority);
    this.engine = engine;
    this.width = width;
    this.height = height;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_initBitmapBuffer(width, height);
  }
}
