/* Stand-in for the EPUB renderer (a renderer is not rebuilt): a plain part of it, written from its callers. */
package com.zenrebex.reader.renderer.fbreader.book;

import java.util.ArrayList;
import java.util.List;

/** A book file with the metadata read from it. */
public class Book {
    private final long id;
    private final String path;
    private String title;
    private String encoding;
    private String language;
    private final List<Author> authors = new ArrayList<>();

    public Book(long id, String path, String title, String encoding, String language) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.encoding = encoding;
        this.language = language;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Author> getAuthors() {
        return authors;
    }
}
