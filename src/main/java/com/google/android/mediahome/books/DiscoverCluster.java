/*
 * A recommendation cluster that writes the discover identifier bundle from BookUtils into its
 * MediaItem extras. Parsing shares RecommendationCluster.parseMediaItem and ignores the extras, so
 * it does not tell a discover item apart from other clusters.
 */
package com.google.android.mediahome.books;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;

/** Represents a Discover Cluster. */
@ThirdPartyApi
public final class DiscoverCluster extends RecommendationCluster {

  /**
   * Constructs a {@link DiscoverCluster} object from a {@link
   * MediaBrowserCompat.MediaItem}.
   */
  @NonNull
  public static DiscoverCluster fromMediaItem(@NonNull MediaBrowserCompat.MediaItem mediaItem) {
    DiscoverClusterBuilder builder = new DiscoverClusterBuilder();
    RecommendationCluster.parseMediaItem(builder, mediaItem);
    return builder.build();
  }

  /** Converts a {@link DiscoverCluster} to a {@link MediaBrowserCompat.MediaItem}. */
  @Override
  @NonNull
  public MediaBrowserCompat.MediaItem toMediaItem() {
    // Browsable, so the shared parser accepts it; only the extras differ from the base
    // toMediaItem.
    return new MediaBrowserCompat.MediaItem(
        new MediaDescriptionCompat.Builder()
            .setTitle(getTitle())
            .setSubtitle(getSubtitle().orNull())
            .setMediaId(getClusterId())
            .setExtras(BookUtils.createDiscoverIdentifierBundle())
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
  }

  /**
   * Takes title, subtitle and id from a base cluster; the subtitle's Optional is unwrapped so the
   * super constructor rewraps it.
   */
  DiscoverCluster(RecommendationCluster cluster) {
    super(cluster.getTitle(), cluster.getSubtitle().orNull(), cluster.getClusterId());
  }

  public static DiscoverClusterBuilder newBuilder() {
    return new DiscoverClusterBuilder();
  }
}
