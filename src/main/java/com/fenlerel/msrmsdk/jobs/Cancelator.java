/*
 * Declares one boolean query, canContinue, for other code to ask whether work may proceed.
 */
package com.fenlerel.msrmsdk.jobs;

public interface Cancelator {
  boolean canContinue();
}
