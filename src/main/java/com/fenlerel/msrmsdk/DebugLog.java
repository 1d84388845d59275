package com.fenlerel.msrmsdk;

import android.util.Log;

/** Engine debug output, written only while the "msrmsdk" log tag is loggable at DEBUG. */
public final class DebugLog {
  private static final String TAG = "msrmsdk";

  private DebugLog() {}

  public static boolean isEnabled() {
    return Log.isLoggable(TAG, Log.DEBUG);
  }

  public static void d(String message) {
    Log.d(TAG, message);
  }
}
