package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.ResultJob;

/**
 * Finds every match of a text between two locations, each with up to `from` characters before
 * and `count` after it, and hands each to the callback as it is found, until the search is
 * aborted. The result is the location the search reached.
 */
public class FindTextJob extends ResultJob<Location> {
  private final AdobeEngineBase<?> engine;
  private final Location start;
  private final Location end;
  private final int flags;
  private final String text;
  private final int from;
  private final int count;
  private final FindCallback callback;

  FindTextJob(AdobeEngineBase<?> engine, Location start, Location end, int flags, String text, int from, int count, FindCallback callback) {
    super(callback, 16);
    this.engine = engine;
    this.start = start;
    this.end = end;
    this.flags = flags;
    this.text = text;
    this.from = from;
    this.count = count;
    this.callback = callback;
  }

  @Override
  protected void doJob() throws Exception {
    Location next = start;
    while (!isAborted()) {
      waitIfPaused();
      SearchResult result = engine.native_findText(next, end, flags, text, from, count);
      if (result == null || !result.textFound())
        break;
      callback.onTextFound(result);
      next = result.getEnd();
      setResult(next);
    }
  }
}
