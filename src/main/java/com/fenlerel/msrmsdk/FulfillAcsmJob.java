/*
 * Runs one native fulfilment call as a queued job. The constructor keeps the engine, the local
 * path, the observer and the cancelator, and doJob hands the last three to native_fulfillACSM,
 * storing whatever string it returns as the result.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Cancelator;
import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Fulfils an ACSM ticket; its result is the path of the book it gave. */
class FulfillAcsmJob extends ResultJob<String> {
  private final DRMEngineBase engine;
  private final String localPath;
  private final DRMObserver observer;
  private final Cancelator cancelator;

  FulfillAcsmJob(DRMEngineBase engine, JobListener listener, int priority, String localPath, DRMObserver observer, Cancelator cancelator) {
    super(listener, priority);
    this.engine = engine;
    this.localPath = localPath;
    this.observer = observer;
    this.cancelator = cancelator;
  }

  @Override
  protected void doJob() throws Exception {
    // If the native call throws, the exception leaves doJob before setResult, so no result is set.
    setResult(engine.native_fulfillACSM(localPath, observer, cancelator));
  }
}
