package com.fenlerel.msrmsdk;

import com.fenlerel.msrmsdk.jobs.JobListener;
import com.fenlerel.msrmsdk.jobs.ResultJob;

/**
 * Renders the page at a location into a pixel buffer. White pixels take the background's pixel
 * when a background was set at the time the job was made.
 */
public class RenderPageJob extends ResultJob<BitmapBuffer> {
  private final AdobeEngineBase<?> engine;
  private final Location location;
  private final int flags;
  private final BitmapBuffer background;

  RenderPageJob(AdobeEngineBase<?> engine, Location location, int flags, JobListener listener, BitmapBuffer background) {
    super(listener, 2);
    this.engine = engine;
    this.location = location;
    this.flags = flags;
    this.background = background;
  }

  @Override
  protected void doJob() throws Exception {
    BitmapBuffer page = engine.native_renderPage(location, flags);
    if (page != null && background != null) {
      int[] pixels = page.getBuffer();
      int[] backgroundPixels = background.getBuffer();
      for (int i = 0; i < pixels.length && i < backgroundPixels.length; i++)
        if (pixels[i] == -1)
          pixels[i] = backgroundPixels[i];
    }
    setResult(page);
  }
}
