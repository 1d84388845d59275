package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/**
 * A job that reads something from a book file that is not the open book: it loads the file, reads,
 * and closes it again. The engine holds one document at a time, so it fails while a book is open.
 */
abstract class FileJob<R> extends ResultJob<R> {
  protected final DRMEngineBase engine;
  private final String path;

  FileJob(DRMEngineBase engine, JobListener listener, int priority, String path) {
    super(listener, priority);
    this.engine = engine;
    this.path = path;
  }

  protected abstract R read() throws Exception;

  @Override
  protected void doJob() throws Exception {
    if (engine instanceof AdobeEngineBase && ((AdobeEngineBase<?>) engine).book != null)
      throw new MSRMSDKException(MSRMSDKException.ERROR_1, "A book is open");
    engine.native_loadDocument(path);
    try {
      setResult(read());
    } finally {
      engine.native_closeDocument();
    }
  }
}
