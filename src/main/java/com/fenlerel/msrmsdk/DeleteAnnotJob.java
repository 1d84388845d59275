/*
 * Deletes one given annotation through the engine, as a queued job.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;

/** Deletes an annotation. */
class DeleteAnnotJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final Annot annot;

  /**
   * The listener is always null here, so callers cannot hand in one to hear of the end.
   */
  DeleteAnnotJob(AdobeEngineBase<?> engine, int priority, Annot annot) {
    super(null, priority);
    this.engine = engine;
    this.annot = annot;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_deleteAnnot(annot);
  }
}
