package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Sets a highlight type's colour; type -4 sets the colour given to highlights added as -4. */
class SetDefaultHighlightColorJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final int type;
  private final int color;

  SetDefaultHighlightColorJob(AdobeEngineBase<?> engine, JobListener listener, int priority, int type, int color) {
    super(listener, priority);
    this.engine = engine;
    this.type = type;
    this.color = color;
  }

  @Override
  protected void doJob() throws Exception {
    if (type == -4)
      engine.highlightColor = color;
    else
      engine.native_setDefaultHighlightColor(type, color);
  }
}
