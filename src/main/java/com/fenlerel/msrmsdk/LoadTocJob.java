package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Cancelator;
import com.fenlerel.msrmsdk.jobs.JobListener;

/**
 * Reads the table of contents of a book file, stopping when the cancelator says so; the result is
 * the top-level items.
 */
class LoadTocJob extends FileJob<TOCItem[]> {
  private final Cancelator cancelator;

  LoadTocJob(DRMEngineBase engine, JobListener listener, int priority, Cancelator cancelator, String path, Integer currentPage) {
    super(engine, listener, priority, path);
    this.cancelator = cancelator;
  }

  @Override
  protected TOCItem[] read() throws Exception {
    return engine.getTOC(cancelator);
  }
}
