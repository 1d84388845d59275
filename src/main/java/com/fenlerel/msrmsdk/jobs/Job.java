package com.fenlerel.msrmsdk.jobs;

/**
 * One unit of engine work, run by the JobQueue's worker thread. The priority orders the queue
 * (smaller runs first); the listener hears once when the job has finished, failed or been aborted.
 */
public abstract class Job implements Runnable {
  private final int priority;
  private JobListener jobListener;
  private volatile boolean aborted;
  private volatile boolean paused;
  private volatile Exception exception;

  protected Job(JobListener jobListener, int priority) {
    this.jobListener = jobListener;
    this.priority = priority;
  }

  /** The job's own work; an exception marks the job failed. */
  protected abstract void doJob() throws Exception;

  @Override
  public final void run() {
    try {
      if (!aborted)
        doJob();
    } catch (Exception e) {
      exception = e;
    } finally {
      if (jobListener != null)
        jobListener.onJobFinished(this);
    }
  }

  public void abort() {
    aborted = true;
    resume();
  }

  public boolean isAborted() {
    return aborted;
  }

  public boolean isFailed() {
    return exception != null;
  }

  public Exception getException() {
    return exception;
  }

  public int getPriority() {
    return priority;
  }

  public JobListener getJobListener() {
    return jobListener;
  }

  public void setJobListener(JobListener jobListener) {
    this.jobListener = jobListener;
  }

  synchronized void pause() {
    paused = true;
  }

  synchronized void resume() {
    paused = false;
    notifyAll();
  }

  boolean isPaused() {
    return paused;
  }

  /** Long jobs call this between steps: it blocks while the job is paused. */
  protected synchronized void waitIfPaused() throws InterruptedException {
    while (paused && !aborted)
      wait();
  }
}
