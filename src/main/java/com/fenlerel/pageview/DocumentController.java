package com.fenlerel.pageview;

/**
 * Drives a PageDocument for its PageView: opens it at a page, moves between pages, and turns to
 * the next page from its start or the previous one from its end.
 */
public class DocumentController {
  private final PageDocument document;
  private PageView pageView;

  public DocumentController(PageDocument document) {
    this.document = document;
  }

  public void setPageView(PageView pageView) {
    this.pageView = pageView;
  }

  /**
   * Opens the document with the password (null for none) and, once loaded, shows the page; an
   * index past the end shows the last page.
   */
  public void openDocument(final int pageIndex, String password) {
    document.addListener(new PageViewListener() {
      @Override
      public void onDocumentLoaded(PageDocument loaded) {
        document.removeListener(this);
        int last = Math.max(0, loaded.getPageCount() - 1);
        loaded.goToPage(Math.max(0, Math.min(pageIndex, last)));
      }

      @Override
      public void onError(PageDocument failed, Throwable e) {
        document.removeListener(this);
      }
    });
    document.open(password);
  }

  public void goToPage(int pageIndex) {
    document.goToPage(pageIndex);
  }

  /** The next page, from its start. */
  public void scrollToStart() {
    document.goToPage(document.getCurrentPageIndex() + 1);
    if (pageView != null) {
      pageView.scrollToStart();
    }
  }

  /** The previous page, from its end. */
  public void scrollToEnd() {
    document.goToPage(document.getCurrentPageIndex() - 1);
    if (pageView != null) {
      pageView.scrollToEnd();
    }
  }
}
