/*
 * Serializable, immutable pairing of a locale string with its translated display name, used as an
 * element of BookUploadSettingsModel's language list.
 */
package com.fenlerel.ubreader.common.domain.models;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class BookInfoLanguageModel implements Serializable {

    private final String mLocale;
    private final String mTranslatedName;

    public BookInfoLanguageModel(String locale, String translatedName) {
        mLocale = locale;
        mTranslatedName = translatedName;
    }

    public String getTranslatedName() {
        return mTranslatedName;
    }

    public String getLocale() {
        return mLocale;
    }

    @Nonnull
    @Override
    public String toString() {
        // The leading newline puts each entry on its own line when a list of these is printed, as
        // BookUploadSettingsModel.toString does.
        return "\nBookInfoLanguageModel{" +
                "\n    mLocale='" + mLocale + '\'' +
                "\n    mTranslatedName='" + mTranslatedName + '\'' +
                "\n}";
    }
}
