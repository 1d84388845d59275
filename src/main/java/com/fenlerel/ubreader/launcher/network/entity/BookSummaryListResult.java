package com.fenlerel.ubreader.launcher.network.entity;

import java.util.ArrayList;

/**
 * count is stored apart from books, and nothing here ties it to books.size(). Either may be null
 * until set.
 */
public class BookSummaryListResult {

    private ArrayList<BookSummary> books;
    private Integer count;

    /**
     * @return the books
     */
    public ArrayList<BookSummary> getBooks() {
        return books;
    }

    /**
     * @return the count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param books
     *            the books to set
     */
    public void setBooks(ArrayList<BookSummary> books) {
        this.books = books;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(Integer count) {
        this.count = count;
    }
}
