package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

import java.util.List;

/**
 * Searches a text page by page (a low-priority job) and hands the boxes of each page where it is
 * found to the callback; the search stops when the job is aborted.
 */
public class SearchTextJob extends Job {
  /** Receives the text boxes of each page where the text was found, then the end of the search. */
  public interface SearchCallback extends JobListener {
    void onTextFound(int page, SearchTextBoxes boxes);
  }

  private final AdobeEngineBase<?> engine;
  private final List<Integer> pages;
  private final String text;
  private final SearchCallback callback;

  SearchTextJob(AdobeEngineBase<?> engine, List<Integer> pages, String text, SearchCallback callback) {
    super(callback, 16);
    this.engine = engine;
    this.pages = pages;
    this.text = text;
    this.callback = callback;
  }

  @Override
  protected void doJob() throws Exception {
    for (Integer page : pages) {
      if (isAborted())
        return;
      waitIfPaused();
      SearchTextBoxes boxes = engine.native_getSearchTextBoxes(new Location(page), text);
      if (boxes != null && boxes.getBoxes() != null && boxes.getBoxes().length > 0)
        callback.onTextFound(page, boxes);
    }
  }
}
