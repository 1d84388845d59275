package com.fenlerel.ubreader.helpers.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenlerel.ubreader.sqlite.entity.AuthorInfoEntity;
import com.fenlerel.ubreader_west.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/** The display texts of the older store's book descriptions. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The texts joined by the separator; no texts give "". */
    public static String join(List<String> texts, String separator) {
        return texts == null ? "" : TextUtils.join(separator, texts);
    }

    /** A price in cents as the store shows it (US dollars); 0 is free, a negative price none. */
    public static String formatPrice(int cents, Context context) {
        if (cents < 0) {
            return null;
        }
        if (cents == 0) {
            return context.getString(R.string.free);
        }
        return NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0);
    }

    public static String formatAuthors(List<AuthorInfoEntity> authors, Context context) {
        return formatAuthors(authors, context, false);
    }

    /** The authors' names joined by commas, or one a line. */
    public static String formatAuthors(List<AuthorInfoEntity> authors, Context context, boolean oneALine) {
        if (authors == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (AuthorInfoEntity author : authors) {
            if (text.length() > 0) {
                text.append(oneALine ? "\n" : ", ");
            }
            text.append(author.getName());
        }
        return text.toString();
    }

    public static String formatRateCount(int count, Context context) {
        return String.format(Locale.getDefault(), "(%d)", count);
    }
}
