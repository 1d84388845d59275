/*
 * Clears the highlights of a single type with one engine call; ClearAllHighlightsJob repeats this
 * call for each type.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Removes every highlight of one type. */
class ClearPageHighlightsJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final int type;

  ClearPageHighlightsJob(AdobeEngineBase<?> engine, JobListener listener, int priority, int type) {
    super(listener, priority);
    this.engine = engine;
    this.type = type;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_removeAllHighlights(type);
  }
}
