package com.google.android.mediahome.books;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import android.text.TextUtils;

/** Builder for {@link RecommendationCluster}; T is the concrete builder type. */
public class RecommendationClusterBuilder<T extends RecommendationClusterBuilder> {
  private String title;
  @Nullable private String subtitle;
  private String clusterId;

  /** Title and cluster id must be non-empty; the subtitle may be absent. */
  public RecommendationCluster build() {
    Preconditions.checkArgument(!TextUtils.isEmpty(title), "Title cannot be empty.");
    Preconditions.checkArgument(!TextUtils.isEmpty(clusterId), "ClusterId cannot be empty.");
    return new RecommendationCluster(title, subtitle, clusterId);
  }

  public T setTitle(String title) {
    this.title = title;
    return (T) this;
  }

  public T setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
    return (T) this;
  }

  public T setClusterId(String clusterId) {
    this.clusterId = clusterId;
    return (T) this;
  }
}
