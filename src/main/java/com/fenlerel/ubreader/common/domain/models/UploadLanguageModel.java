/*
 * Immutable upload language holding a locale and its translated name, mapped to JSON by Gson under
 * the serialized names on its fields and Serializable for passing between components.
 */
package com.fenlerel.ubreader.common.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadLanguageModel implements Serializable {

    public UploadLanguageModel(String locale, String translatedName) {
        mLocale = locale;
        mTranslatedName = translatedName;
    }

    /**
     * Read straight from the "locale" JSON key; the class applies no parsing or checks to it.
     */
    @SerializedName("locale")
    @Expose
    private final String mLocale;

    @SerializedName("translatedName")
    @Expose
    private final String mTranslatedName;

    public String getTranslatedName() {
        return mTranslatedName;
    }

    public String getLocale() {
        return mLocale;
    }

    @Override
    public String toString() {
        // Prints each field on its own tab-indented line for logs.
        return "UploadLanguageDSModel{" +
                "\n\tmLocale='" + mLocale + '\'' +
                "\n\t, mTranslatedName='" + mTranslatedName +
                '\'' + '}';
    }
}
