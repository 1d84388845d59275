/*
 * Maps replies that carry a single book under the book key into a BookInfoWithAuthorsDS, as used
 * by the three book-fetch calls in BookApi.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import app.data.entity.BookInfoWithAuthorsDS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookResponse extends ServerResponse<BookInfoWithAuthorsDS> {
    @Expose
    @SerializedName("book")
    @Nullable
    private final BookInfoWithAuthorsDS book;

    public BookResponse(boolean success, @Nullable String error, @Nullable BookInfoWithAuthorsDS book) {
        super(success, error);
        this.book = book;
    }

    @Nullable
    @Override
    public BookInfoWithAuthorsDS getData() {
        return book;
    }
}
