/*
 * Maps the catalog book-lists reply, whose favoriteCategories array becomes the list of GenreBooks
 * that getData returns.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import app.data.entity.GenreBooks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListsResponse extends ServerResponse<List<GenreBooks>> {
    @Expose
    @SerializedName("favoriteCategories")
    @Nullable
    private final List<GenreBooks> favoriteCategories;

    public BookListsResponse(boolean success, @Nullable String errorMessage, @Nullable final List<GenreBooks> favoriteCategories) {
        super(success, errorMessage);
        this.favoriteCategories = favoriteCategories;
    }

    @Override
    @Nullable
    public List<GenreBooks> getData() {
        return favoriteCategories;
    }
}
