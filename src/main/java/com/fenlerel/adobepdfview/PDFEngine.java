package com.fenlerel.adobepdfview;

import android.content.Context;

import com.fenlerel.msrmsdk.EngineConfig;
import com.fenlerel.msrmsdk.NativeAdobeEngine;

/**
 * Starts the PDF viewer's engine: loads the native library and creates the engine, once.
 */
public final class PDFEngine {
  private PDFEngine() {
  }

  /**
   * @param engineName the name the engine runs under (the app's)
   * @param version the viewer's version
   * @param fontDir the folder of extra fonts, or null for none
   * @param debuggable whether the plain library name is loaded (see
   *     NativeAdobeEngine.loadNativeLibrary)
   */
  public static synchronized void initialize(Context context, String engineName, String version,
      String fontDir, boolean debuggable) {
    if (com.fenlerel.msrmsdk.pdf.PDFEngine.getInstance() != null) {
      return;
    }
    NativeAdobeEngine.loadNativeLibrary(context, debuggable);
    String dataDir = context.getFilesDir().getPath();
    com.fenlerel.msrmsdk.pdf.PDFEngine.create(new EngineConfig(context.getAssets()), engineName,
        dataDir, dataDir, fontDir);
  }

  static com.fenlerel.msrmsdk.pdf.PDFEngine get() {
    return com.fenlerel.msrmsdk.pdf.PDFEngine.getInstance();
  }
}
