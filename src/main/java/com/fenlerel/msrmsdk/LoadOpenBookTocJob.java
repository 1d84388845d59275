package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Reads the open book's table of contents into the book (and the cache) unless it has one. */
class LoadOpenBookTocJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final AdobeBookBase book;

  LoadOpenBookTocJob(AdobeEngineBase<?> engine, JobListener listener, int priority, AdobeBookBase book) {
    super(listener, priority);
    this.engine = engine;
    this.book = book;
  }

  @Override
  protected void doJob() throws Exception {
    if (book == null || book.getTOC() != null)
      return;
    TOCItem[] toc = engine.getTOC();
    book.setTOC(toc);
    book.cacheTOC(toc);
  }
}
