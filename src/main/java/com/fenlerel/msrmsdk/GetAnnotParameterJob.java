/*
 * Wraps one native read of an annotation parameter in a job: doJob passes the annotation and the
 * key to native_getAnnotParam and stores the returned sparse array as the result.
 */
package com.fenlerel.msrmsdk;

import android.util.SparseArray;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Reads one parameter of an annotation. */
class GetAnnotParameterJob extends ResultJob<SparseArray<Object>> {
  private final AdobeEngineBase<?> engine;
  private final Annot annot;
  private final int key;

  GetAnnotParameterJob(AdobeEngineBase<?> engine, JobListener listener, int priority, Annot annot, int key) {
    super(listener, priority);
    this.engine = engine;
    this.annot = annot;
    this.key = key;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(engine.native_getAnnotParam(annot, key));
  }
}
