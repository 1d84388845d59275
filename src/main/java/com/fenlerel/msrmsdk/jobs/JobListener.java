package com.fenlerel.msrmsdk.jobs;

/** Hears when a job has run, whether it completed, failed or was aborted. */
public interface JobListener {
  void onJobFinished(Job job);
}
