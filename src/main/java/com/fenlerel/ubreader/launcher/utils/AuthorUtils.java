/*
 * Turns a list of authors into a display line made of a localized first prefix, the names and
 * separators, either all at once or one piece per author, and splits delimited strings into
 * trimmed items. The first prefix can be suppressed with removeBy; separators come from string
 * resources.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.reader.domain.common.models.Media365Author;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.List;

public class AuthorUtils {
  private static final String EMPTY = "";

  private AuthorUtils() {}

  /**
   * Builds one author's piece for callers that lay out authors one by one: the first gets the
   * prefix and a space, and every author but the last gets the plain separator appended. With
   * three authors, idx 0, 1 and 2 give "<prefix> A<sep>", "B<sep>" and "C".
   */
  public static String buildAuthorPart(
      final Media365Author author,
      final int authorsCount,
      final int idx,
      final Context ctx,
      final boolean removeBy) {
    final StringBuilder sb = new StringBuilder();

    String authorPrefix = getAuthorPrefix(ctx, removeBy);
    String prefix2 = ctx.getString(R.string.author_prefix);

    if (idx == 0) {
      sb.append(authorPrefix).append(' ');
    }

    String authorName = author.getName();
    if (authorName != null && authorName.length() > 0) {
      sb.append(authorName);
    }

    if (authorsCount != 1 && idx != authorsCount - 1) {
      sb.append(prefix2);
    }
    return sb.toString();
  }

  public static String buildAuthorsList(
      final List<Media365Author> authors, final Context ctx, final boolean removeBy) {
    if (authors == null) {
      return EMPTY;
    }

    final StringBuilder sb = new StringBuilder();

    String prefix = getAuthorPrefix(ctx, removeBy);
    String prefix2 = ctx.getString(R.string.author_prefix);
    // Unlike buildAuthorPart, the last author gets its own joiner, and a different one when there
    // are exactly two. Three authors give prefix, " A", separator, " B", last joiner, " C"; a
    // single author gets only the prefix because idx 0 is checked first, and an empty list yields
    // "".
    String prefixLast =
        authors.size() == 2
            ? ctx.getString(R.string.author_prefix_2)
            : ctx.getString(R.string.author_prefix_last);

    final int maxIdx = authors.size() - 1;
    for (int idx = 0; idx <= maxIdx; idx++) {
      final Media365Author author = authors.get(idx);

      if (idx == 0) {
        sb.append(prefix);
      } else if (idx == maxIdx) {
        sb.append(prefixLast);
      } else {
        sb.append(prefix2);
      }

      String authorName = author.getName();

      if (authorName != null && authorName.length() > 0) {
        sb.append(' ').append(authorName);
      }
    }
    return sb.toString();
  }

  public static String getAuthorPrefix(final Context ctx, final boolean removeBy) {
    return removeBy ? EMPTY : ctx.getString(R.string.author_prefix_first);
  }

  public static boolean isNullOrEmpty(final String value) {
    return value == null || EMPTY.equals(value);
  }

  @NonNull
  public static List<String> splitNonEmpty(@Nullable final String source,
                                           final String separator) {
    final List<String> result = new ArrayList<>();
    if(source != null && separator != null) {
      // The separator is a regular expression, and split drops trailing empty parts. Parts are
      // tested before trimming, so "a, ,b" split on "," yields "a", "" and "b".
      String[] parts = source.split(separator);
      for (String part : parts) {
        if (!isNullOrEmpty(part)) {
          result.add(part.trim());
        }
      }
    } else if (source != null) {
      result.add(source.trim());
    }
    return result;
  }
}
