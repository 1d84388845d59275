/*
 * Wraps the parent builder's cluster as a discover cluster, after the parent's title and id
 * checks.
 */
package com.google.android.mediahome.books;

/** Builder for {@link DiscoverCluster}. */
public class DiscoverClusterBuilder extends RecommendationClusterBuilder<DiscoverClusterBuilder> {
  @Override
  public DiscoverCluster build() {
    return new DiscoverCluster(super.build());
  }
}
