/*
 * Queues one native call: doJob passes the highlight type and id to native_removeHighlight and
 * stores no result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Removes one highlight. */
class RemoveHighlightJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final int type;
  /**
   * Names the highlight together with type; both reach the engine unchanged.
   */
  private final int highlightId;

  RemoveHighlightJob(AdobeEngineBase<?> engine, JobListener listener, int priority, int type, int highlightId) {
    super(listener, priority);
    this.engine = engine;
    this.type = type;
    this.highlightId = highlightId;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_removeHighlight(type, highlightId);
  }
}
