/*
 * Searches the open document for text between two locations and stores the engine's SearchResult
 * as the result. PdfDocument.startSearch runs it for one page at a time, from page to page + 1,
 * and waits on a SyncCallback.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/** Finds the first match of a text between two locations (a low-priority job). */
public class FindSingleTextJob extends ResultJob<SearchResult> {
  private final AdobeEngineBase<?> engine;
  private final Location start;
  private final Location end;
  private final int flags;
  private final String text;

  FindSingleTextJob(AdobeEngineBase<?> engine, Location start, Location end, int flags, String text, JobListener listener) {
    super(listener, 16);
    this.engine = engine;
    this.start = start;
    this.end = end;
    this.flags = flags;
    this.text = text;
  }

  @Override
  protected void doJob() {
    // The result may be null or report no match; PdfDocument checks both before treating the page
    // as found.
    setResult(engine.native_findText(start, end, flags, text));
  }
}
