/*
 * Sets three highlight colours in one job with three native calls in a fixed order, pairing the
 * first, second and third colour with Annot.TYPE_1, TYPE_2 and TYPE_3.
 */
package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.Job;
import com.fenlerel.msrmsdk.jobs.JobListener;

/** Sets the default colours of highlight types 1, 2 and 3. */
class SetDefaultColorsJob extends Job {
  private final AdobeEngineBase<?> engine;
  private final int firstColor;
  private final int secondColor;
  private final int thirdColor;

  SetDefaultColorsJob(AdobeEngineBase<?> engine, JobListener listener, int priority, int firstColor, int secondColor, int thirdColor) {
    super(listener, priority);
    this.engine = engine;
    this.firstColor = firstColor;
    this.secondColor = secondColor;
    this.thirdColor = thirdColor;
  }

  @Override
  protected void doJob() throws Exception {
    // If one call throws, the calls after it are skipped, so only the types before it get their
    // new colour.
    engine.native_setDefaultHighlightColor(Annot.TYPE_1, firstColor);
    engine.native_setDefaultHighlightColor(Annot.TYPE_2, secondColor);
    engine.native_setDefaultHighlightColor(Annot.TYPE_3, thirdColor);
  }
}
