/*
 * Works like the single-parameter read but takes no key: doJob passes only the annotation to
 * native_getAnnotParams and stores the returned sparse array as the result.
 */
package com.fenlerel.msrmsdk;

import android.util.SparseArray;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Reads all parameters of an annotation. */
class GetAnnotParametersJob extends ResultJob<SparseArray<Object>> {
  private final AdobeEngineBase<?> engine;
  private final Annot annot;

  GetAnnotParametersJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Annot annot) {
    super(listener, priority);
    this.engine = engine;
    this.annot = annot;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_getAnnotParams(annot));
  }
}
