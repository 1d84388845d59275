package com.fenlerel.pageview;

/**
 * Receives the events of a PageDocument: its loading, its pages' rendering, page changes, taps
 * and searches. PageView implements it; PageViewListener is the adapter for the other listeners.
 */
public interface PageListener {
  void onDocumentLoaded(PageDocument document);

  void onDocumentFailed(PageDocument document, Throwable e);

  void onDocumentChanged();

  void onError(Throwable e);

  void onReset();

  void onRefresh();

  void onRedrawRequested();

  void onPageChanged(PageChange change);

  void onPageChangeFailed(PageChange change, Throwable e);

  void onPageAdded(PageEventInfo event);

  void onPageRemoved(PageEventInfo event);

  /** A page finished rendering off the UI thread. */
  void onPageReady(PageEventInfo event);

  /** A rendered page is ready to be drawn on the UI thread. */
  void onPageRendered(PageEventInfo event);

  void onPageUpdated(PageEventInfo event);

  void onPageEventFailed(PageEventInfo event, Throwable e);

  void onPageEvent(int pageIndex, PageEvent event);

  void onSingleTap();

  void onTextFound(int pageIndex);

  void onTextNotFound();
}
