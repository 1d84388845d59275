/*
 * Checked exception that can carry the IBookInfo of an entry that already exists. The no-argument
 * constructor leaves that entity null.
 */
package com.fenlerel.ubreader.launcher.service;

public class BookEntityExistsException extends Exception {
    private static final long serialVersionUID = 1L;

    private IBookInfo bookEntity;

    public BookEntityExistsException() {
        super();
    }

    public BookEntityExistsException(IBookInfo bookEntity) {
        super();
        this.bookEntity = bookEntity;
    }

    public IBookInfo getBookEntity() {
        return bookEntity;
    }
}
