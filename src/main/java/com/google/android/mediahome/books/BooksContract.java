package com.google.android.mediahome.books;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A contract that specifies the root meta data types when app developers create custom root. */
@ThirdPartyApi
public final class BooksContract {

  /** Checks if the package name is MediaHome. */
  public static boolean isPackageAllowed(@NonNull String packageName) {
    // Exact, case-sensitive match against one package name; any other name returns false.
    return packageName.equals("com.google.android.apps.mediahome.launcher");
  }

  /** Checks if the recommendation hint is set in the root hints. */
  public static boolean hasRecommendationRootHints(@Nullable Bundle rootHints) {
    // A null bundle and a missing key both read as false.
    return rootHints != null && rootHints.getBoolean("mediahome_recommendation_hints", false);
  }

  /** Checks if the resumed hint is set in the root hints. */
  public static boolean hasResumedRootHints(@Nullable Bundle rootHints) {
    return rootHints != null && rootHints.getBoolean("mediahome_resumed_hints", false);
  }

  private BooksContract() {}
}
