/*
 * Wraps the parent builder's cluster as a continue-reading cluster, after the parent's title and
 * id checks.
 */
package com.google.android.mediahome.books;

/** Builder for {@link ContinueReadingCluster}. */
public class ContinueReadingClusterBuilder extends RecommendationClusterBuilder<ContinueReadingClusterBuilder> {
  @Override
  public ContinueReadingCluster build() {
    return new ContinueReadingCluster(super.build());
  }
}
