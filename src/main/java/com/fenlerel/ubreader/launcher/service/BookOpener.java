package com.fenlerel.ubreader.launcher.service;

import android.content.Context;
import android.content.Intent;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;

import java.io.File;

/**
 * Opens a book of the older store: a book file on the device goes to the library, which opens it
 * once imported; a book not on the device yet (its download still running) opens the library.
 */
public class BookOpener {

    public static void open(Context context, IBookInfo book) {
        Intent intent = new Intent(context, MyBooksActivity.class);
        File file = book == null ? null : book.getFile();
        if (file != null && file.exists()) {
            intent.setAction(MyBooksActivity.ACTION_IMPORT_BOOK)
                    .putExtra(MyBooksActivity.EXTRA_IMPORT_BOOK_FILE_PATH, file.getPath())
                    .putExtra(MyBooksActivity.EXTRA_OPEN_BOOK_AFTER_IMPORT, true);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a store book: the account's copy when it has one, else the book's details.
     */
    public static void openBook(Context context, com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity book) {
        IBookInfo info = BookInfoManager.getInstance().getBookInfo(book.getBookId());
        if (info != null) {
            open(context, info);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setClass(context, com.fenlerel.ubreader.launcher.activity.BookDetailsActivity.class)
                    .putExtra(com.fenlerel.ubreader.launcher.activity.BookDetailsActivity.EXTRA_BOOK_DESC, book));
        }
    }
}
