package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Opens a book, with its password (null for none), as the engine's one open book. */
class OpenBookJob<T extends AdobeBookBase> extends Job {
  private final AdobeEngineBase<T> engine;
  private final T book;
  private final String password;

  OpenBookJob(AdobeEngineBase<T> engine, JobListener listener, int priority, T book, String password) {
    super(listener, priority);
    this.engine = engine;
    this.book = book;
    this.password = password;
  }

  @Override
  protected void doJob() throws Exception {
    engine.doOpenBook(book, password);
  }
}
