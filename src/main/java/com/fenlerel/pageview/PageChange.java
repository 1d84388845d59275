package com.fenlerel.pageview;

/** A move of the document's current page from one index to another. */
public class PageChange {
  private final int oldPageIndex;
  private final int newPageIndex;

  public PageChange(int oldPageIndex, int newPageIndex) {
    this.oldPageIndex = oldPageIndex;
    this.newPageIndex = newPageIndex;
  }

  public int getOldPageIndex() {
    return oldPageIndex;
  }

  public int getNewPageIndex() {
    return newPageIndex;
  }
}
