/*
 * Maps listed book replies: the books array becomes a list of BookInfoWithAuthorsDS. It is shared
 * by the reading-list call and by the catalog's popular, newest and genre calls, and a missing
 * array leaves getData null.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import app.data.entity.BookInfoWithAuthorsDS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BooksResponse extends ServerResponse<List<BookInfoWithAuthorsDS>> {
    @Expose
    @SerializedName("books")
    @Nullable
    private final List<BookInfoWithAuthorsDS> books;

    public BooksResponse(boolean success, @Nullable String error, @Nullable List<BookInfoWithAuthorsDS> books) {
        super(success, error);
        this.books = books;
    }

    @Nullable
    @Override
    public List<BookInfoWithAuthorsDS> getData() {
        return books;
    }
}
