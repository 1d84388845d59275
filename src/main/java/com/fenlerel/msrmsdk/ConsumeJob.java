package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Uses up one count of the permission from the licence that grants it; fails when none does. */
class ConsumeJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final String permission;

  ConsumeJob(AdobeEngineBase<?> engine, JobListener listener, int priority, String permission) {
    super(listener, priority);
    this.engine = engine;
    this.permission = permission;
  }

  @Override
  protected void doJob() throws Exception {
    int index = CanConsumeJob.findLicense(engine, permission);
    if (index < 0)
      throw new MSRMSDKException(MSRMSDKException.ERROR_7);
    engine.native_consumeLicenseRight(index, permission, 1);
  }
}
