package com.fenlerel.ubreader.ui.viewer.tts;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Orders languages by their shown names (language, then country), as the screen's language sorts them. */
final class LocaleComparator implements Comparator<Locale> {
    private final Collator collator;

    LocaleComparator(Context context) {
        collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
    }

    @Override
    public int compare(Locale first, Locale second) {
        int byLanguage = collator.compare(first.getDisplayLanguage(), second.getDisplayLanguage());
        return byLanguage != 0 ? byLanguage : collator.compare(first.getDisplayCountry(), second.getDisplayCountry());
    }
}
