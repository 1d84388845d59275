/*
 * Lists the three load states a page document can report.
 */
package com.fenlerel.pageview;

public enum DocumentState {
  INVALID,
  NOT_LOADED,
  LOADED
}
