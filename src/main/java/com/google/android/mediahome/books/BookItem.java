/*
 * Converts book metadata between an immutable object and a playable MediaBrowserCompat.MediaItem.
 * The item's description carries the title, id and two URIs, and its extras bundle carries the
 * rest under fixed string keys. parseMediaItem reads those keys into a BookItemBuilder, whose
 * build validates them and calls the protected constructor. toMediaItem and toBundle write back
 * the same keys. Both parseMediaItem and toBundle are shared with ContinueReadingBookItem, which
 * adds its own keys on top, so key names must stay identical in both directions.
 */
package com.google.android.mediahome.books;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.Date;

/** Defines a book item which could be viewed in MediaHome launcher. */
@ThirdPartyApi
public class BookItem {

  /**
   * Required fields are checked as non-empty or non-null by BookItemBuilder.build before the
   * constructor receives them; the constructor itself does not check them.
   */
  private final String author;
  private final Uri bookCoverUri;
  private final String bookId;
  private final int bookType;
  private final String title;
  /**
   * Optional fields are stored as Guava Optional, absent when the builder value was null, so
   * toBundle can skip absent keys and the getters never return null.
   */
  private final Optional<String> price;
  private final Optional<Integer> pageCount;
  private final Optional<String> strikeThroughPrice;
  private final Optional<Date> releaseDate;
  private final Optional<String> shortTitle;
  private final Optional<String> shortDescription;
  private final Optional<String> narrator;
  private final Optional<String> seriesDisplayString;
  private final Optional<String> seriesUnit;
  private final Optional<String> seriesName;
  private final Optional<Integer> seriesVolumeNumber;
  private final Uri mediaActionUri;

  /** Constructs a {@link BookItem} object from a {@link MediaBrowserCompat.MediaItem}. */
  @NonNull
  public static BookItem fromMediaItem(@NonNull MediaBrowserCompat.MediaItem mediaItem) {
    // parseMediaItem fills the builder and build applies the required-field checks, so an item
    // with a valid title and id but no icon URI still fails here with a NullPointerException.
    BookItemBuilder<?> builder = newBuilder();
    parseMediaItem(mediaItem, builder);
    return builder.build();
  }

  /**
   * ContinueReadingBookItem passes its own builder here, so the common fields land there before it
   * reads its extra keys. Required values (title, media id, extras, book type, author) throw when
   * missing. Every other key is copied only when present, which leaves the builder's null and
   * makes the field absent.
   */
  static void parseMediaItem(MediaBrowserCompat.MediaItem mediaItem, BookItemBuilder<?> builder) {
    // toMediaItem always sets FLAG_PLAYABLE, so its output passes this check; browsable cluster
    // items are rejected.
    if (!mediaItem.isPlayable()) {
      throw new IllegalArgumentException("MediaItem must be playable.");
    }

    CharSequence charSequence = mediaItem.getDescription().getTitle();
    // A null title or media id fails here with a NullPointerException, before build could report
    // it as empty.
    Preconditions.checkNotNull(charSequence);
    String title = charSequence.toString();
    String mediaId = mediaItem.getDescription().getMediaId();
    Preconditions.checkNotNull(mediaId);
    // The URIs are passed through even when null; build then rejects a null media or icon URI.
    builder
        .setTitle(title)
        .setBookId(mediaId)
        .setMediaActionUri(mediaItem.getDescription().getMediaUri())
        .setBookCoverUri(mediaItem.getDescription().getIconUri());

    BaseBundle extras = mediaItem.getDescription().getExtras();
    if (extras == null) {
      throw new IllegalArgumentException("Author and BookType are not set in the item.");
    }

    // The book type key is read with this exact spelling, which toBundle also writes, so both
    // sides must change together.
    if (!extras.containsKey("mediahome_book_item_boot_type")) {
      throw new IllegalArgumentException("BookType is not set in the item.");
    }
    builder.setBookType(extras.getInt("mediahome_book_item_boot_type"));

    if (!extras.containsKey("mediahome_book_item_author")) {
      throw new IllegalArgumentException("Author is not set in the item.");
    }
    // A key that is present but holds a null string passes this check, but build then rejects the
    // empty author.
    builder.setAuthor(extras.getString("mediahome_book_item_author"));

    if (extras.containsKey("mediahome_book_item_price")) {
      builder.setPrice(extras.getString("mediahome_book_item_price"));
    }

    if (extras.containsKey("mediahome_book_item_page_count")) {
      builder.setPageCount(extras.getInt("mediahome_book_item_page_count"));
    }

    if (extras.containsKey("mediahome_book_item_strike_through_price")) {
      builder.setStrikeThroughPrice(extras.getString("mediahome_book_item_strike_through_price"));
    }

    // Unlike the other optional keys, presence is tested by a non-empty string. A missing key,
    // empty text, or text the release-date format cannot parse all leave the date absent instead
    // of failing.
    String releaseDateString = extras.getString("mediahome_book_item_release_date");
    if (!TextUtils.isEmpty(releaseDateString)) {
      try {
        Date releaseDate = BookUtils.getReleaseDateFormat().parse(releaseDateString);
        builder.setReleaseDate(releaseDate);
      } catch (ParseException e) {
        // Do nothing.
      }
    }

    if (extras.containsKey("mediahome_book_item_short_title")) {
      builder.setShortTitle(extras.getString("mediahome_book_item_short_title"));
    }

    if (extras.containsKey("mediahome_book_item_short_description")) {
      builder.setShortDescription(extras.getString("mediahome_book_item_short_description"));
    }

    if (extras.containsKey("mediahome_book_item_page_narrator")) {
      builder.setNarrator(extras.getString("mediahome_book_item_page_narrator"));
    }

    if (extras.containsKey("mediahome_book_item_series_display_string")) {
      builder.setSeriesDisplayString(extras.getString("mediahome_book_item_series_display_string"));
    }

    if (extras.containsKey("mediahome_book_item_series_unit")) {
      builder.setSeriesUnit(extras.getString("mediahome_book_item_series_unit"));
    }

    if (extras.containsKey("mediahome_book_item_series_name")) {
      builder.setSeriesName(extras.getString("mediahome_book_item_series_name"));
    }

    // This key has no item segment, unlike its neighbours; toBundle writes the same spelling, so
    // the round trip still matches.
    if (extras.containsKey("mediahome_book_series_volume_number")) {
      builder.setSeriesVolumeNumber(extras.getInt("mediahome_book_series_volume_number"));
    }
  }

  /** Converts a {@link BookItem} to a {@link MediaBrowserCompat.MediaItem}. */
  @NonNull
  public MediaBrowserCompat.MediaItem toMediaItem() {
    // The item is flagged playable so parseMediaItem accepts it again. Title, id and both URIs go
    // into the description, and everything else goes into the extras from toBundle.
    return new MediaBrowserCompat.MediaItem(
        new MediaDescriptionCompat.Builder()
            .setTitle(title)
            .setMediaId(bookId)
            .setMediaUri(mediaActionUri)
            .setIconUri(bookCoverUri)
            .setExtras(toBundle())
            .build(),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
  }

  /**
   * Writes the keys parseMediaItem reads, adding optional ones only when present, so
   * fromMediaItem(toMediaItem()) restores the same set of fields. Final, so a subclass can add to
   * the bundle but cannot change the base keys. Example: an item with only a price set yields
   * three keys: author, book type and price.
   */
  @NonNull
  protected final Bundle toBundle() {
    Bundle extras = new Bundle();
    extras.putString("mediahome_book_item_author", author);
    extras.putInt("mediahome_book_item_boot_type", bookType);
    if (price.isPresent()) {
      extras.putString("mediahome_book_item_price", price.get());
    }
    if (pageCount.isPresent()) {
      extras.putInt("mediahome_book_item_page_count", pageCount.get());
    }
    if (strikeThroughPrice.isPresent()) {
      extras.putString("mediahome_book_item_strike_through_price", strikeThroughPrice.get());
    }
    if (releaseDate.isPresent()) {
      // The date is stored as text in the shared release-date format, so it comes back only as
      // precisely as that format writes it.
      extras.putString("mediahome_book_item_release_date", BookUtils.getReleaseDateFormat().format(releaseDate.get()));
    }
    if (shortTitle.isPresent()) {
      extras.putString("mediahome_book_item_short_title", shortTitle.get());
    }
    if (shortDescription.isPresent()) {
      extras.putString("mediahome_book_item_short_description", shortDescription.get());
    }
    if (narrator.isPresent()) {
      extras.putString("mediahome_book_item_page_narrator", narrator.get());
    }
    if (seriesDisplayString.isPresent()) {
      extras.putString("mediahome_book_item_series_display_string", seriesDisplayString.get());
    }
    if (seriesUnit.isPresent()) {
      extras.putString("mediahome_book_item_series_unit", seriesUnit.get());
    }
    if (seriesName.isPresent()) {
      extras.putString("mediahome_book_item_series_name", seriesName.get());
    }
    if (seriesVolumeNumber.isPresent()) {
      extras.putInt("mediahome_book_series_volume_number", seriesVolumeNumber.get());
    }
    return extras;
  }

  /**
   * Optional fields arrive as nullable values and are each wrapped with Optional.fromNullable.
   * Callers are build and the ContinueReadingBookItem copy constructor, which unwraps them with
   * orNull.
   */
  protected BookItem(
      @NonNull String title,
      @NonNull String author,
      @NonNull Uri mediaActionUri,
      @NonNull Uri bookCoverUri,
      @NonNull String bookId,
      int bookType,
      @Nullable String price,
      @Nullable Integer pageCount,
      @Nullable String strikeThroughPrice,
      @Nullable Date releaseDate,
      @Nullable String shortTitle,
      @Nullable String shortDescription,
      @Nullable String narrator,
      @Nullable String seriesDisplayString,
      @Nullable String seriesUnit,
      @Nullable String seriesName,
      @Nullable Integer seriesVolumeNumber) {
    this.title = title;
    this.author = author;
    this.mediaActionUri = mediaActionUri;
    this.bookCoverUri = bookCoverUri;
    this.bookId = bookId;
    this.bookType = bookType;
    this.price = Optional.fromNullable(price);
    this.pageCount = Optional.fromNullable(pageCount);
    this.strikeThroughPrice = Optional.fromNullable(strikeThroughPrice);
    this.releaseDate = Optional.fromNullable(releaseDate);
    this.shortTitle = Optional.fromNullable(shortTitle);
    this.shortDescription = Optional.fromNullable(shortDescription);
    this.narrator = Optional.fromNullable(narrator);
    this.seriesDisplayString = Optional.fromNullable(seriesDisplayString);
    this.seriesUnit = Optional.fromNullable(seriesUnit);
    this.seriesName = Optional.fromNullable(seriesName);
    this.seriesVolumeNumber = Optional.fromNullable(seriesVolumeNumber);
  }

  /**
   * Returns a raw builder, so chained setters are typed as BookItemBuilder;
   * ContinueReadingBookItem declares its own newBuilder.
   */
  public static BookItemBuilder newBuilder() {
    return new BookItemBuilder();
  }

  @NonNull
  public String getAuthor() {
    return author;
  }

  @NonNull
  public Uri getBookCoverUri() {
    return bookCoverUri;
  }

  @NonNull
  public String getBookId() {
    return bookId;
  }

  public int getBookType() {
    return bookType;
  }

  @NonNull
  public Uri getMediaActionUri() {
    return mediaActionUri;
  }

  public Optional<String> getNarrator() {
    return narrator;
  }

  public Optional<Integer> getPageCount() {
    return pageCount;
  }

  public Optional<String> getPrice() {
    return price;
  }

  public Optional<Date> getReleaseDate() {
    return releaseDate;
  }

  public Optional<String> getSeriesDisplayString() {
    return seriesDisplayString;
  }

  public Optional<String> getSeriesName() {
    return seriesName;
  }

  public Optional<String> getSeriesUnit() {
    return seriesUnit;
  }

  public Optional<Integer> getSeriesVolumeNumber() {
    return seriesVolumeNumber;
  }

  public Optional<String> getShortDescription() {
    return shortDescription;
  }

  public Optional<String> getShortTitle() {
    return shortTitle;
  }

  public Optional<String> getStrikeThroughPrice() {
    return strikeThroughPrice;
  }

  @NonNull
  public String getTitle() {
    return title;
  }
}
