/*
 * Runs the engine's native deactivation as a queued job. Like ActivateDeviceJob, it gives the
 * native call a check that turns false once the job is aborted.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Removes this device's activation. */
class DeactivateDeviceJob extends Job {
  private final DRMEngineBase engine;

  DeactivateDeviceJob(DRMEngineBase engine, JobListener listener, int priority) {
    super(listener, priority);
    this.engine = engine;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_deactivateDevice(this::canContinue);
  }

  private boolean canContinue() {
    return !isAborted();
  }
}
