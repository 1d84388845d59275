package com.fenlerel.ubreader.ui.viewer.tts;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

import java.util.Locale;

/** The language chosen for reading aloud, kept as its language tag; null until one is chosen. */
final class LocalePrefs extends PreferencesHelper {
    private static final String localeKey = "ttsLocale";

    private LocalePrefs() {
    }

    static Locale getLocale() {
        String tag = getCachedString(localeKey, "");
        return tag.isEmpty() ? null : Locale.forLanguageTag(tag);
    }

    static void setLocale(Locale locale) {
        setCachedString(localeKey, locale.toLanguageTag());
    }
}
