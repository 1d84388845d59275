package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Tells whether a licence of the open book still grants the permission. */
class CanConsumeJob extends ResultJob<Boolean> {
  private final AdobeEngineBase<?> engine;
  private final String permission;

  CanConsumeJob(AdobeEngineBase<?> engine, JobListener listener, int priority, String permission) {
    super(listener, priority);
    this.engine = engine;
    this.permission = permission;
  }

  @Override
  protected void doJob() throws Exception {
    setResult(findLicense(engine, permission) >= 0);
  }

  /** The index of the first licence that still grants the right, or -1. */
  static int findLicense(AdobeEngineBase<?> engine, String right) throws MSRMSDKException {
    int count = engine.native_getLicensesCount();
    for (int i = 0; i < count; i++)
      if (engine.native_getCurrentLicenseRightConsumation(i, right) > 0)
        return i;
    return -1;
  }
}
