/*
 * Lists single- and two-page layouts, each either paged or continuous.
 */
package com.fenlerel.pageview;

public enum PageDisplayMode {
  SINGLE_PAGE,
  SINGLE_PAGE_CONTINUOUS,
  TWO_PAGES,
  TWO_PAGES_CONTINUOUS
}
