package com.fenlerel.adobepdfview;

import android.content.Context;
import android.content.res.Resources;

/**
 * The screen size PDF pages are rendered for while the page view has no size of its own yet.
 */
public final class PDFScreenConfig {
  private static int width;
  private static int height;

  private PDFScreenConfig() {
  }

  public static synchronized void setScreenSize(Context context, int screenWidth, int screenHeight) {
    width = screenWidth;
    height = screenHeight;
  }

  public static synchronized void reset() {
    width = 0;
    height = 0;
  }

  /** The set width, or the display's while none is set. */
  static synchronized int getWidth() {
    return width > 0 ? width : Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  static synchronized int getHeight() {
    return height > 0 ? height : Resources.getSystem().getDisplayMetrics().heightPixels;
  }
}
