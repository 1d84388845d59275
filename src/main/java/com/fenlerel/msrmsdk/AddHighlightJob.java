package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.AsyncJob;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Adds one highlight; its result is the id the engine gave it. */
class AddHighlightJob extends AsyncJob {
  private final AdobeEngineBase<?> engine;
  private final int type;
  private final Range range;

  AddHighlightJob(AdobeEngineBase<?> engine, JobListener listener, int priority, int type, Range range) {
    super(listener, priority);
    this.engine = engine;
    this.type = type;
    this.range = range;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.addHighlight(type, range));
  }
}
