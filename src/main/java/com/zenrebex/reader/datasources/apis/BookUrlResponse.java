/*
 * Maps the download-link reply and returns the bookFileUrl string as its data. A missing key gives
 * null, which ApiResponse reports as no result body even when success is true.
 */
package com.zenrebex.reader.datasources.apis;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookUrlResponse extends ServerResponse<String> {

    @Expose
    @SerializedName("bookFileUrl")
    @Nullable
    private final String bookFileUrl;

    public BookUrlResponse(boolean success, @Nullable String error, @Nullable String bookFileUrl) {
        super(success, error);
        this.bookFileUrl = bookFileUrl;
    }

    @Nullable
    @Override
    public String getData() {
        return bookFileUrl;
    }
}
