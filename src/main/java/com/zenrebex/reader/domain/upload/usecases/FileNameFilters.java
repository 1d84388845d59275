package com.zenrebex.reader.domain.upload.usecases;

/**
 * Names of the files that the app itself writes for server books (see BookInfoEntity's book paths:
 * "book.epub" for a bought book, "book_excr.epub" for its sample). Lists of local books leave these
 * files out.
 */
public final class FileNameFilters {
    /** The sample's file name, left out in every case. */
    public static final String[] DEFAULT_NAMES = {"book_excr.epub"};

    private FileNameFilters() {
    }

    /** The server book's file name, or its sample's when {@code sample} is true. */
    public static String[] getNames(boolean sample) {
        return new String[]{sample ? "book_excr.epub" : "book.epub"};
    }
}
