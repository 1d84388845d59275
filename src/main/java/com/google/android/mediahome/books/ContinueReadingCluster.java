/*
 * A recommendation cluster whose MediaItem carries the continue-reading identifier bundle from
 * BookUtils in its extras. Parsing reuses RecommendationCluster.parseMediaItem and does not read
 * the extras, so any browsable item with a title and media id is accepted.
 */
package com.google.android.mediahome.books;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;

/** Represents a Continue Reading Cluster. */
@ThirdPartyApi
public final class ContinueReadingCluster extends RecommendationCluster {

  /**
   * Constructs a {@link ContinueReadingCluster} object from a {@link
   * MediaBrowserCompat.MediaItem}.
   */
  @NonNull
  public static ContinueReadingCluster fromMediaItem(@NonNull MediaBrowserCompat.MediaItem mediaItem) {
    ContinueReadingClusterBuilder builder = new ContinueReadingClusterBuilder();
    RecommendationCluster.parseMediaItem(builder, mediaItem);
    return builder.build();
  }

  /** Converts a {@link ContinueReadingCluster} to a {@link MediaBrowserCompat.MediaItem}. */
  @Override
  @NonNull
  public MediaBrowserCompat.MediaItem toMediaItem() {
    // Flagged browsable like every cluster, so parseMediaItem accepts it again; an absent subtitle
    // is written as null.
    return new MediaBrowserCompat.MediaItem(
        new MediaDescriptionCompat.Builder()
            .setTitle(getTitle())
            .setSubtitle(getSubtitle().orNull())
            .setMediaId(getClusterId())
            .setExtras(BookUtils.createContinueReadingIdentifierBundle())
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
  }

  /**
   * Copies title, subtitle and id from an already built base cluster, with no further checks.
   */
  ContinueReadingCluster(RecommendationCluster cluster) {
    super(cluster.getTitle(), cluster.getSubtitle().orNull(), cluster.getClusterId());
  }

  public static ContinueReadingClusterBuilder newBuilder() {
    return new ContinueReadingClusterBuilder();
  }
}
