/*
 * Serializable holder of a language list and a genre category list. The lists are kept by
 * reference, so changes made to them after construction show through the getters.
 */
package com.fenlerel.ubreader.common.domain.models;

import java.io.Serializable;
import java.util.List;

public class BookUploadSettingsModel implements Serializable {

    private final List<BookInfoLanguageModel> mLanguages;
    private final List<BookInfoGenreModel> mCategories;

    public BookUploadSettingsModel(List<BookInfoLanguageModel> languages, List<BookInfoGenreModel> categories) {
        mLanguages = languages;
        mCategories = categories;
    }

    public List<BookInfoLanguageModel> getLanguages() {
        return mLanguages;
    }

    public List<BookInfoGenreModel> getCategories() {
        return mCategories;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString methods, so the output spans several
        // lines.
        return "BookUploadSettingsDSModel{" +
                "\n\tmLanguages=" + mLanguages +
                "\n\t, mCategories=" + mCategories +
                '}';
    }
}
