/*
 * Runs the engine's native device activation as a queued job, with the given credentials. The
 * native call also gets canContinue, a check it can call to learn whether the job has been
 * aborted.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Activates this device with an account's credentials. */
class ActivateDeviceJob extends Job {
  private final DRMEngineBase engine;
  private final String credentialUser;
  private final String credentialPassword;

  ActivateDeviceJob(DRMEngineBase engine, JobListener listener, int priority, String credentialUser, String credentialPassword) {
    super(listener, priority);
    this.engine = engine;
    this.credentialUser = credentialUser;
    this.credentialPassword = credentialPassword;
  }

  @Override
  protected void doJob() throws Exception {
    engine.native_activateDevice(credentialUser, credentialPassword, this::canContinue);
  }

  /**
   * This check is true until abort is requested, then false.
   */
  private boolean canContinue() {
    return !isAborted();
  }
}
