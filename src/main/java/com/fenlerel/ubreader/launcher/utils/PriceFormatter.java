package com.fenlerel.ubreader.launcher.utils;

import android.content.Context;

import com.fenlerel.ubreader.helpers.utils.StringUtils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Amounts of the older store, in cents, shown in US dollars.
 */
public class PriceFormatter {

    /** With freeAsWord, 0 reads as the store's "free"; otherwise as an amount. */
    public static String format(int cents, Context context, boolean freeAsWord) {
        if (freeAsWord)
            return StringUtils.formatPrice(cents, context);
        return NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0);
    }
}
