package com.fenlerel.ubreader.launcher.service;

/** The library's books by their server id, as the older store adds and removes them. */
public interface BookRepository {
    IBookInfo getBookInfo(int serverBookId);

    void addBookInfo(IBookInfo book);

    void removeBookInfo(IBookInfo book);
}
