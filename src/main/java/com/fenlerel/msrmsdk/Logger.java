/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.fenlerel.msrmsdk;

import android.util.Log;

/** The engine's log. */
public final class Logger {
  private static final String TAG = "msrmsdk";

  /**
   * Private, so no instance can be made.
   */
  private Logger() {}

  public static void debug(String message) {
    Log.d(TAG, message);
  }
}
