/*
 * Adds highlights in bulk as one job, pairing each range with the type at the same index in types.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;
import java.util.List;

/** Adds a highlight over each range, each with the type at the same index. */
class AddHighlightsByIdJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final List<Range> ranges;
  private final List<Integer> types;

  AddHighlightsByIdJob(AdobeEngineBase<?> engine, JobListener listener, int priority, List<Range> ranges, List<Integer> types) {
    super(listener, priority);
    this.engine = engine;
    this.ranges = ranges;
    this.types = types;
  }

  @Override
  protected void doJob() throws Exception {
    // The loop is bounded by the number of ranges, so types needs at least that many entries. An
    // exception from one add stops the loop; earlier adds are not undone here.
    for (int i = 0; i < ranges.size(); i++)
      engine.addHighlight(types.get(i), ranges.get(i));
  }
}
