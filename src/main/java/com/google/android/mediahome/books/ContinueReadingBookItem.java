/*
 * Extends a book item with an int progress and a long last-engagement time, carried in the same
 * MediaItem extras under two more keys. Parsing first runs the shared BookItem.parseMediaItem on a
 * ContinueReadingBookItemBuilder and then requires both extra keys. Serialising starts from the
 * base toBundle and adds them. An item produced by BookItem.toMediaItem lacks these keys and is
 * rejected here.
 */
package com.google.android.mediahome.books;

import android.os.BaseBundle;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;

/** Defines a book item under continue reading section and has reading progress. */
@ThirdPartyApi
public final class ContinueReadingBookItem extends BookItem {

  private final int progress;
  private final long lastEngagementTimeMillis;

  /** Constructs a {@link ContinueReadingBookItem} object from a {@link MediaBrowserCompat.MediaItem}. */
  @NonNull
  public static ContinueReadingBookItem fromMediaItem(@NonNull MediaBrowserCompat.MediaItem mediaItem) {
    ContinueReadingBookItemBuilder builder = new ContinueReadingBookItemBuilder();
    // Base fields and their checks come first, so a missing author throws before progress is
    // examined.
    BookItem.parseMediaItem(mediaItem, builder);
    // The extras are fetched again here; parseMediaItem has already thrown if they were null.
    BaseBundle extras = mediaItem.getDescription().getExtras();
    if (extras == null) {
      throw new IllegalArgumentException(
          "Progress and LastEngagementTimeMillis are not set in the item.");
    }

    if (!extras.containsKey("mediahome_book_item_progress")) {
      throw new IllegalArgumentException(
          "Progress is not set in the item.");
    }

    // No range check is made on progress here; any int in the bundle is passed to the builder.
    builder.setProgress(extras.getInt("mediahome_book_item_progress"));

    if (!extras.containsKey("mediahome_book_item_last_engagement_time")) {
      throw new IllegalArgumentException(
          "LastEngagementTimeMillis is not set in the item.");
    }
    builder.setLastEngagementTimeMillis(extras.getLong("mediahome_book_item_last_engagement_time"));

    return builder.build();
  }

  /** Converts a {@link ContinueReadingBookItem} to a {@link MediaBrowserCompat.MediaItem}. */
  @Override
  @NonNull
  public MediaBrowserCompat.MediaItem toMediaItem() {
    // Adds to the base bundle instead of building a new one, so the base keys stay in step with
    // BookItem.parseMediaItem.
    Bundle extras = toBundle();
    extras.putInt("mediahome_book_item_progress", progress);
    extras.putLong("mediahome_book_item_last_engagement_time", lastEngagementTimeMillis);
    return new MediaBrowserCompat.MediaItem(
        new MediaDescriptionCompat.Builder()
            .setTitle(getTitle())
            .setMediaId(getBookId())
            .setMediaUri(getMediaActionUri())
            .setIconUri(getBookCoverUri())
            .setExtras(extras)
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
  }

  /**
   * Copies every base field from an existing BookItem, unwrapping each Optional with orNull so the
   * super constructor rewraps it unchanged.
   */
  ContinueReadingBookItem(BookItem book, int progress, long lastEngagementTimeMillis) {
    super(
        book.getTitle(),
        book.getAuthor(),
        book.getMediaActionUri(),
        book.getBookCoverUri(),
        book.getBookId(),
        book.getBookType(),
        book.getPrice().orNull(),
        book.getPageCount().orNull(),
        book.getStrikeThroughPrice().orNull(),
        book.getReleaseDate().orNull(),
        book.getShortTitle().orNull(),
        book.getShortDescription().orNull(),
        book.getNarrator().orNull(),
        book.getSeriesDisplayString().orNull(),
        book.getSeriesUnit().orNull(),
        book.getSeriesName().orNull(),
        book.getSeriesVolumeNumber().orNull());

    this.progress = progress;
    this.lastEngagementTimeMillis = lastEngagementTimeMillis;
  }

  public static ContinueReadingBookItemBuilder newBuilder() {
    return new ContinueReadingBookItemBuilder();
  }

  public long getLastEngagementTimeMillis() {
    return lastEngagementTimeMillis;
  }

  public int getProgress() {
    return progress;
  }
}
