package com.fenlerel.msrmsdk.jobs;

/** A job whose result is the index the engine gave to what it added (e.g. a highlight). */
public abstract class AsyncJob extends ResultJob<Integer> {
  protected AsyncJob(JobListener jobListener, int priority) {
    super(jobListener, priority);
  }

  /** -1 while the job has not produced an index. */
  public int getResultIndex() {
    Integer index = getResult();
    return index == null ? -1 : index;
  }
}
