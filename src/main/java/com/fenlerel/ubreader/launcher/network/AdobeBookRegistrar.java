package com.fenlerel.ubreader.launcher.network;

import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;

/**
 * Registers a protected book in the library once this device is activated for it (the book that waited
 * for the account, if any).
 */
public final class AdobeBookRegistrar {
    private AdobeBookRegistrar() {
    }

    public static void registerBook(IBookInfo book) {
        if (book != null && BookRepository.findBookById(book.getContainerId()) == null) {
            BookRepository.getInstance().addBookInfo(book);
        }
    }
}
