/*
 * Maps the language-detection reply and hands the BookLanguage under the language key to
 * ApiResponse as data. A reply without that key yields null and an error text even on success.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import app.data.entity.BookLanguage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguageResponse extends ServerResponse<BookLanguage> {
    @Expose
    @SerializedName("language")
    @Nullable
    private final BookLanguage language;

    public LanguageResponse(boolean success, @Nullable String error, @Nullable BookLanguage lang) {
        super(success, error);
        this.language = lang;
    }

    @Nullable
    @Override
    public BookLanguage getData() {
        return language;
    }
}
