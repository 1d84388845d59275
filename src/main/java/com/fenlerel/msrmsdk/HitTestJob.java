/*
 * Queues one native annotation hit test: doJob passes the point and the type to
 * native_hitTestForAnnotation and stores the annotation it returns as the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the annotation at a point, or null. */
class HitTestJob extends ResultJob<Annot> {
  private final AdobeEngineBase<?> engine;
  private final double x;
  private final double y;
  /**
   * Passed to the engine with the point, unchecked.
   */
  private final int type;

  HitTestJob(AdobeEngineBase<?> engine, JobListener listener, int priority, double x, double y, int type) {
    super(listener, priority);
    this.engine = engine;
    this.x = x;
    this.y = y;
    this.type = type;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_hitTestForAnnotation(x, y, type));
  }
}
