package com.fenlerel.ubreader.launcher.network.parser;

import com.fenlerel.ubreader.launcher.network.entity.BookSummaryListResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reads a JSON page of store books (its count and books) into its result.
 */
public final class BookSummaryParser {

    private BookSummaryParser() {
    }

    public static BookSummaryListResult parse(JsonElement json) {
        return new Gson().fromJson(json, BookSummaryListResult.class);
    }
}
