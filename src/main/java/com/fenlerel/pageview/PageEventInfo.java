package com.fenlerel.pageview;

/** The page an event is about. */
public class PageEventInfo {
  private final Page page;

  public PageEventInfo(Page page) {
    this.page = page;
  }

  public Page getPage() {
    return page;
  }

  public int getPageIndex() {
    return page.getIndex();
  }
}
