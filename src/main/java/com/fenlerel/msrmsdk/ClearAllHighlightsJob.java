/*
 * Clears highlights of all types in one job, calling the engine's remove-all once per type.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Removes the highlights of every type. */
class ClearAllHighlightsJob extends Job {
  private final AdobeEngineBase<?> engine;

  ClearAllHighlightsJob(AdobeEngineBase<?> engine, JobListener listener, int priority) {
    super(listener, priority);
    this.engine = engine;
  }

  @Override
  protected void doJob() throws Exception {
    // Covers every int from TYPE_0 through TYPE_3 inclusive, including any values between them.
    for (int type = Annot.TYPE_0; type <= Annot.TYPE_3; type++)
      engine.native_removeAllHighlights(type);
  }
}
