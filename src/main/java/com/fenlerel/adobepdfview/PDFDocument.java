package com.fenlerel.adobepdfview;

import com.fenlerel.ubreader.launcher.service.IBookInfo;

/** The PDF viewer's document: the book's file, shown under the book's title, with the book's bookmarks. */
public class PDFDocument extends PdfDocument {
  public PDFDocument(String language, String title, IBookInfo book) {
    super(book.getPath(), title);
    bookId = book.getContainerId();
  }
}
