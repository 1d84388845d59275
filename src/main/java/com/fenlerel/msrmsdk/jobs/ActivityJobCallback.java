package com.fenlerel.msrmsdk.jobs;

import android.app.Activity;

/**
 * Hands a finished job to the activity's UI thread as completed, failed or cancelled, unless the
 * activity is finishing by then.
 */
public abstract class ActivityJobCallback implements JobListener {
  private final Activity activity;

  protected ActivityJobCallback(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onJobFinished(final Job job) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (activity.isFinishing())
          return;
        if (job.isAborted())
          onJobCancelled(job);
        else if (job.isFailed())
          onJobFailed(job, job.getException());
        else
          onJobCompleted(job);
      }
    });
  }

  public abstract void onJobCancelled(Job job);

  public abstract void onJobFailed(Job job, Exception e);

  public abstract void onJobCompleted(Job job);
}
