/*
 * Names two scaling choices: fit the whole page, or scale freely.
 */
package com.fenlerel.pageview;

public enum ScaleMode {
  FIT_PAGE,
  FREE_SCALE
}
