/*
 * Queues a write of one annotation parameter, made with a null listener; doJob passes the
 * annotation, key and value to native_setAnnotParam.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;

/** Sets one parameter of an annotation. */
class SetAnnotParameterJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final Annot annot;
  private final Integer key;
  /**
   * Held as Object, so a value of any type reaches the engine unchecked.
   */
  private final Object value;

  SetAnnotParameterJob(AdobeEngineBase<?> engine, int priority, Annot annot, Integer key, Object value) {
    super(null, priority);
    this.engine = engine;
    this.annot = annot;
    this.key = key;
    this.value = value;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_setAnnotParam(annot, key, value);
  }
}
