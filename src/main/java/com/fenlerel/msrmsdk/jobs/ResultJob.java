package com.fenlerel.msrmsdk.jobs;

/** A job that leaves a result for its listener to read. */
public abstract class ResultJob<T> extends Job {
  private volatile T result;

  protected ResultJob(JobListener jobListener, int priority) {
    super(jobListener, priority);
  }

  public T getResult() {
    return result;
  }

  protected void setResult(T result) {
    this.result = result;
  }
}
