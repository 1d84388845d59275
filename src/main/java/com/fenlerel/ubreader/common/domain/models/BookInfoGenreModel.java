/*
 * Serializable, immutable holder for a genre: an identifier string, a name and a translated name,
 * each stored exactly as passed, null included.
 */
package com.fenlerel.ubreader.common.domain.models;

import java.io.Serializable;

public class BookInfoGenreModel implements Serializable {

    private final String mUUID;
    private final String mName;
    private final String mTranslatedName;

    public BookInfoGenreModel(String UUID, String name, String translatedName) {
        mUUID = UUID;
        mName = name;
        mTranslatedName = translatedName;
    }

    public String getTranslatedName() {
        return mTranslatedName;
    }

    public String getUUID() {
        return mUUID;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Builds a multi-line debug string with tab-indented fields; null fields print as the text
        // null.
        return "BookInfoGenreDSModel{" +
                "\n\tmUUID='" + mUUID + '\'' +
                "\n\t, mName='" + mName + '\'' +
                "\n\t, mTranslatedName='" + mTranslatedName + '\'' +
                '}';
    }
}
