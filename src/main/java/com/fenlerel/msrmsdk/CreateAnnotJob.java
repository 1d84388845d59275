/*
 * Creates an annotation through the engine from a sparse array of parameters, and stores the new
 * annotation as the job's result.
 */
package com.fenlerel.msrmsdk;

import android.util.SparseArray;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Creates an annotation from its parameters; the type is the value under PARAM_0. */
class CreateAnnotJob extends ResultJob<Annot> {
  private final AdobeEngineBase<?> engine;
  private final SparseArray<Object> params;

  CreateAnnotJob(AdobeEngineBase<?> engine, JobListener listener, int priority, SparseArray<Object> params) {
    super(listener, priority);
    this.engine = engine;
    this.params = params;
  }

  @Override
  protected void doJob() throws Exception {
    // A missing or non-Integer value under PARAM_0 falls back to TYPE_0. The whole params array,
    // type entry included, still goes to the engine.
    Object type = params.get(Annot.PARAM_0);
    setResult(engine.native_createAnnot(type instanceof Integer ? (Integer) type : Annot.TYPE_0, params));
  }
}
