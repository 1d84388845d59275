/*
 * Sets a label from the shared book manager: owned books show purchased, wished-for books show in
 * wish list, and otherwise the label is hidden.
 */
package com.fenlerel.ubreader.ui.book;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.ubreader_west.R;

/**
 * Shows a store book's state for the account in a label: got, or on its wish list.
 */
public final class BookStateUi {

    private BookStateUi() {
    }

    public static void showBookState(Context context, TextView label, BookDescriptorEntity book) {
        BookInfoManager books = BookInfoManager.getInstance();
        // Ownership is checked first, so a book both owned and on the wish list reads as
        // purchased.
        if (books.hasBook(book.getBookId())) {
            label.setText(context.getString(R.string.lbl_purchased));
        } else if (books.isInWishList(book.getBookId())) {
            label.setText(context.getString(R.string.lbl_in_wish_list));
        } else {
            label.setVisibility(View.GONE);
            // Returns early so the hidden label is not made visible again below.
            return;
        }
        label.setVisibility(View.VISIBLE);
    }
}
