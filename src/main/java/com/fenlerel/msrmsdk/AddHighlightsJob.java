/*
 * Adds highlights of one type over a list of ranges, with one engine call per range, in list
 * order.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import java.util.List;

/** Adds a highlight of one type over each range. */
class AddHighlightsJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final List<Range> ranges;
  private final int type;

  AddHighlightsJob(AdobeEngineBase<?> engine, JobListener listener, int priority, List<Range> ranges, int type) {
    super(listener, priority);
    this.engine = engine;
    this.ranges = ranges;
    this.type = type;
  }

  @Override
  protected void doJob() throws Exception {
    // An empty list adds nothing. An exception stops the loop, and earlier adds are not undone
    // here.
    for (Range range : ranges)
      engine.addHighlight(type, range);
  }
}
