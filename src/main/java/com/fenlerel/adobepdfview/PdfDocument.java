package com.fenlerel.adobepdfview;

/** The PDF document the viewer's view group and go-to panel work on. */
public class PdfDocument extends AdobePdfDocument {
  public PdfDocument(String path, String title) {
    super(path, title);
  }
}
