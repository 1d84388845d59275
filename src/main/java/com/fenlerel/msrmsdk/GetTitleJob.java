/*
 * read calls native_getTitle with no argument; the path reaches the engine only through the
 * FileJob constructor.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;

/** Reads the title of a book file. */
class GetTitleJob extends FileJob<String> {
  GetTitleJob(DRMEngineBase engine, JobListener listener, int priority, String path) {
    super(engine, listener, priority, path);
  }

  @Override
  protected String read() throws Exception {
    return engine.native_getTitle();
  }
}
