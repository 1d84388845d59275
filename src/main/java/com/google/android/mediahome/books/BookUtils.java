package com.google.android.mediahome.books;

import android.os.Bundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Shared pieces of the book items and clusters: the release date text and the cluster markers. */
final class BookUtils {

  private BookUtils() {}

  /** Release dates travel in the item extras as yyyy-MM-dd text. */
  static DateFormat getReleaseDateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  }

  /** Extras that mark a cluster as the continue-reading row. */
  static Bundle createContinueReadingIdentifierBundle() {
    Bundle extras = new Bundle();
    extras.putBoolean("mediahome_resumed_hints", true);
    return extras;
  }

  /** Extras that mark a cluster as the discover row. */
  static Bundle createDiscoverIdentifierBundle() {
    Bundle extras = new Bundle();
    extras.putBoolean("mediahome_discover_hints", true);
    return extras;
  }
}
