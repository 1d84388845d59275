package com.fenlerel.pageview;

/** Hands a page that finished rendering to its view on the view's UI thread. */
class PageEventTask implements Runnable {
  private final PageView view;
  private final PageEventInfo event;

  PageEventTask(PageView view, PageEventInfo event) {
    this.view = view;
    this.event = event;
  }

  @Override
  public void run() {
    view.onPageRendered(event);
  }
}
