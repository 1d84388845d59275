/*
 * Builds a continue-reading item: the parent builder makes the plain book item, and this builder
 * wraps it with the progress and last engagement time set here.
 */
package com.google.android.mediahome.books;

/** Builder for {@link ContinueReadingBookItem}: a book item with its reading progress. */
public class ContinueReadingBookItemBuilder extends BookItemBuilder<ContinueReadingBookItemBuilder> {
  private int progress;
  private long lastEngagementTimeMillis;

  @Override
  public ContinueReadingBookItem build() {
    // Progress and time stay 0 when their setters were not called.
    return new ContinueReadingBookItem(super.build(), progress, lastEngagementTimeMillis);
  }

  public ContinueReadingBookItemBuilder setProgress(int progress) {
    this.progress = progress;
    return this;
  }

  public ContinueReadingBookItemBuilder setLastEngagementTimeMillis(long lastEngagementTimeMillis) {
    this.lastEngagementTimeMillis = lastEngagementTimeMillis;
    return this;
  }
}
