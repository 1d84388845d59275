package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

import java.util.concurrent.CountDownLatch;

/**
 * Lets a thread wait for one job: await blocks until the job has finished, then isSuccess and
 * checkResult tell how it went.
 */
public class SyncCallback implements JobListener {
  private final CountDownLatch done = new CountDownLatch(1);
  private volatile Job job;

  @Override
  public void onJobFinished(Job job) {
    this.job = job;
    done.countDown();
  }

  public void await() {
    try {
      done.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /** True when the job ran to its end without an error and was not aborted. */
  public boolean isSuccess() {
    return job != null && !job.isFailed() && !job.isAborted();
  }

  /** Rethrows the job's error; an aborted job gives JobAbortedException. */
  public void checkResult() throws Exception {
    if (job == null || job.isAborted())
      throw new JobAbortedException();
    if (job.isFailed())
      throw job.getException();
  }

  /** checkResult for callers that declare no exception: the error comes wrapped. */
  public void checkError() {
    try {
      checkResult();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
