package com.fenlerel.pageview;

/**
 * A PageListener that ignores every event, for listeners that take only some. It adds the
 * document-level events that only such listeners receive (contents loaded, page count changed,
 * document closed) and hands the page change, failure and search events on under their shorter
 * names.
 */
public abstract class PageViewListener implements PageListener {
  @Override
  public void onDocumentLoaded(PageDocument document) {
  }

  @Override
  public void onDocumentFailed(PageDocument document, Throwable e) {
    onError(document, e);
  }

  public void onError(PageDocument document, Throwable e) {
  }

  @Override
  public void onDocumentChanged() {
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onReset() {
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onRedrawRequested() {
  }

  @Override
  public void onPageChanged(PageChange change) {
    onPageChanged();
  }

  public void onPageChanged() {
  }

  @Override
  public void onPageChangeFailed(PageChange change, Throwable e) {
  }

  @Override
  public void onPageAdded(PageEventInfo event) {
  }

  @Override
  public void onPageRemoved(PageEventInfo event) {
  }

  @Override
  public void onPageReady(PageEventInfo event) {
  }

  @Override
  public void onPageRendered(PageEventInfo event) {
  }

  @Override
  public void onPageUpdated(PageEventInfo event) {
  }

  @Override
  public void onPageEventFailed(PageEventInfo event, Throwable e) {
  }

  @Override
  public void onPageEvent(int pageIndex, PageEvent event) {
  }

  @Override
  public void onSingleTap() {
  }

  @Override
  public void onTextFound(int pageIndex) {
    onSearchResultFound(pageIndex);
  }

  public void onSearchResultFound(int pageIndex) {
  }

  @Override
  public void onTextNotFound() {
    onSearchTextNotFound();
  }

  public void onSearchTextNotFound() {
  }

  public void onTocLoaded() {
  }

  public void onPageCountChanged() {
  }

  public void onDocumentClosed() {
  }
}
