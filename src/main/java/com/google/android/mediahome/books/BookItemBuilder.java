/*
 * Collects book fields in mutable nullable fields, then build validates them and hands them to the
 * BookItem constructor. The self-typed parameter T lets each setter return the caller's builder
 * type, so chained calls on a subclass builder keep that subclass's extra setters. Setters may be
 * called in any order and repeated, and the last value wins. Fields left unset are passed as null
 * and become absent Optionals.
 */
package com.google.android.mediahome.books;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

import java.util.Date;

/** Builder for {@link BookItem} to simplify generating a book item immutable object. */
public class BookItemBuilder<T extends BookItemBuilder> {
  @Nullable private String author;
  @Nullable private Uri bookCoverUri;
  @Nullable private String bookId;
  /**
   * Zero is the int default, so build catches an unset book type.
   */
  private int bookType;
  private String title;
  @Nullable private String price;
  /**
   * pageCount and seriesVolumeNumber are boxed so null can mean unset, although their setters take
   * a primitive int.
   */
  private Integer pageCount;
  @Nullable private String strikeThroughPrice;
  @Nullable private Date releaseDate;
  @Nullable private String shortTitle;
  @Nullable private String shortDescription;
  @Nullable private String narrator;
  @Nullable private String seriesDisplayString;
  @Nullable private String seriesUnit;
  @Nullable private String seriesName;
  @Nullable private Integer seriesVolumeNumber;
  @Nullable private Uri mediaActionUri;

  /**
   * Check order decides which error a caller sees: book type first, then empty title, author or id
   * as IllegalArgumentException, then a null media action or cover URI as NullPointerException
   * from checkNotNull. Example: bookType 2 with a title set but no author fails with "Author
   * cannot be empty."
   */
  public BookItem build() {
    if (bookType == 0) {
      throw new IllegalArgumentException("Invalid book type.");
    }
    Preconditions.checkArgument(!TextUtils.isEmpty(title), "Title cannot be empty.");
    Preconditions.checkArgument(!TextUtils.isEmpty(author), "Author cannot be empty.");
    Preconditions.checkArgument(!TextUtils.isEmpty(bookId), "BookId cannot be empty.");
    return new BookItem(
        title,
        Preconditions.checkNotNull(author),
        Preconditions.checkNotNull(mediaActionUri),
        Preconditions.checkNotNull(bookCoverUri),
        Preconditions.checkNotNull(bookId),
        bookType,
        price,
        pageCount,
        strikeThroughPrice,
        releaseDate,
        shortTitle,
        shortDescription,
        narrator,
        seriesDisplayString,
        seriesUnit,
        seriesName,
        seriesVolumeNumber);
  }

  public T setAuthor(@Nullable String author) {
    this.author = author;
    // Unchecked cast of this to T; it holds when the builder's actual class matches T, as with a
    // subclass passing itself.
    return (T) this;
  }

  public T setBookCoverUri(@Nullable Uri bookCoverUri) {
    this.bookCoverUri = bookCoverUri;
    return (T) this;
  }

  public T setBookId(@Nullable String bookId) {
    this.bookId = bookId;
    return (T) this;
  }

  public T setBookType(int bookType) {
    this.bookType = bookType;
    return (T) this;
  }

  public T setMediaActionUri(@Nullable Uri mediaActionUri) {
    this.mediaActionUri = mediaActionUri;
    return (T) this;
  }

  public T setNarrator(@Nullable String narrator) {
    this.narrator = narrator;
    return (T) this;
  }

  public T setPageCount(int pageCount) {
    this.pageCount = pageCount;
    return (T) this;
  }

  public T setPrice(@Nullable String price) {
    this.price = price;
    return (T) this;
  }

  public T setReleaseDate(Date releaseDate) {
    this.releaseDate = releaseDate;
    return (T) this;
  }

  public T setSeriesDisplayString(@Nullable String seriesDisplayString) {
    this.seriesDisplayString = seriesDisplayString;
    return (T) this;
  }

  public T setSeriesName(@Nullable String seriesName) {
    this.seriesName = seriesName;
    return (T) this;
  }

  public T setSeriesUnit(@Nullable String seriesUnit) {
    this.seriesUnit = seriesUnit;
    return (T) this;
  }

  public T setSeriesVolumeNumber(int seriesVolumeNumber) {
    this.seriesVolumeNumber = seriesVolumeNumber;
    return (T) this;
  }

  public T setShortDescription(@Nullable String shortDescription) {
    this.shortDescription = shortDescription;
    return (T) this;
  }

  public T setShortTitle(@Nullable String shortTitle) {
    this.shortTitle = shortTitle;
    return (T) this;
  }

  public T setStrikeThroughPrice(@Nullable String strikeThroughPrice) {
    this.strikeThroughPrice = strikeThroughPrice;
    return (T) this;
  }

  public T setTitle(String title) {
    this.title = title;
    return (T) this;
  }
}
