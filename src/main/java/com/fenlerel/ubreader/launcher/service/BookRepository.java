package com.fenlerel.ubreader.launcher.service;

/** The library's books by their server id, as the older store adds and removes them. */
public interface BookRepository {
    IBookInfo getBookInfo(int serverBookId);

    void addBookInfo(IBookInfo book);

    void removeBookInfo(IBookInfo book);

    /** Records when the book was last opened. */
    void setLastOpened(IBookInfo book, long time);

    /** The account this device is activated with for protected books, or null. */
    String getAdobeAccountId();

    void setAdobeAccountId(String accountId);

    /** The library on this device that the older screens share: the older database's books (OldDbBookRepository). */
    static BookRepository getInstance() {
        return OldDbBookRepository.INSTANCE;
    }

    /** The book with this id in that library, or null. */
    static IBookInfo findBookById(int bookId) {
        return OldDbBookRepository.INSTANCE.findBook(bookId);
    }
}
