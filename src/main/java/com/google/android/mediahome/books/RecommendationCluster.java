/*
 * Maps a cluster (title, optional subtitle, id) to and from a browsable MediaItem. parseMediaItem
 * validates the item and fills a builder. It is shared with the continue-reading and discover
 * subclasses, which pass their own builders and write their own identifier extras in toMediaItem.
 * The base toMediaItem sets no extras.
 */
package com.google.android.mediahome.books;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

/** Represents a Recommendation Cluster. */
@ThirdPartyApi
public class RecommendationCluster {

  private final String clusterId;
  private final Optional<String> subtitle;
  private final String title;

  /** Constructs a {@link RecommendationCluster} object from a {@link MediaBrowserCompat.MediaItem}. */
  @NonNull
  public static RecommendationCluster fromMediaItem(@NonNull MediaBrowserCompat.MediaItem mediaItem) {
    RecommendationClusterBuilder<?> builder = new RecommendationClusterBuilder<>();
    parseMediaItem(builder, mediaItem);
    return builder.build();
  }

  /**
   * The builder comes first here, the reverse of BookItem.parseMediaItem. Title and media id must
   * be non-empty, and an empty subtitle is never set, so it stays absent. Example: a subtitle of
   * "" parses as absent and is written back as null.
   */
  static void parseMediaItem(RecommendationClusterBuilder<?> builder, MediaBrowserCompat.MediaItem mediaItem) {
    if (!mediaItem.isBrowsable()) {
      throw new IllegalArgumentException("MediaItem must be browsable.");
    }

    CharSequence charSequence = mediaItem.getDescription().getTitle();
    if (TextUtils.isEmpty(charSequence)) {
      throw new IllegalArgumentException("Title cannot be empty on RecommendationCluster.");
    }
    builder.setTitle(charSequence.toString());

    // The id read here is the description's media id, the same one toMediaItem sets.
    String mediaId = mediaItem.getMediaId();
    if (TextUtils.isEmpty(mediaId)) {
      throw new IllegalArgumentException("MediaId cannot be empty on RecommendationCluster.");
    }
    builder.setClusterId(mediaId);

    charSequence = mediaItem.getDescription().getSubtitle();
    if (!TextUtils.isEmpty(charSequence)) {
      builder.setSubtitle(charSequence.toString());
    }
  }

  /** Converts a {@link RecommendationCluster} to a {@link MediaBrowserCompat.MediaItem}. */
  @NonNull
  public MediaBrowserCompat.MediaItem toMediaItem() {
    return new MediaBrowserCompat.MediaItem(
        new MediaDescriptionCompat.Builder().setTitle(title).setSubtitle(subtitle.orNull()).setMediaId(clusterId).build(),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
  }

  /**
   * No validation happens here; non-empty title and id are enforced only on the parseMediaItem
   * path.
   */
  protected RecommendationCluster(
      @NonNull String title,
      @Nullable String subtitle,
      @NonNull String clusterId) {
    this.title = title;
    this.subtitle = Optional.fromNullable(subtitle);
    this.clusterId = clusterId;
  }

  /**
   * Returns a raw builder; the subclasses declare their own newBuilder returning their own builder
   * types.
   */
  public static RecommendationClusterBuilder newBuilder() {
    return new RecommendationClusterBuilder<>();
  }

  @NonNull
  public String getClusterId() {
    return clusterId;
  }

  public Optional<String> getSubtitle() {
    return subtitle;
  }

  @NonNull
  public String getTitle() {
    return title;
  }
}
