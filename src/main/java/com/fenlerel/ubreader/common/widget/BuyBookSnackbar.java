/*
 * Builds a buy-book bottom bar from the buy_book_controller layout, with a caller-chosen
 * background colour and a fixed 10-second duration. Tapping the layout's content wrapper calls the
 * GoPremiumListener with a source tag. The tag depends on whether the book has a server UUID.
 */
package com.fenlerel.ubreader.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.fenlerel.ubreader_west.R;

import java.util.concurrent.TimeUnit;

import listener.GoPremiumListener;

public class BuyBookSnackbar extends BaseTransientBottomBar<BuyBookSnackbar> {

    private BuyBookSnackbar(@NonNull ViewGroup parent, @NonNull View contentView, @NonNull ContentViewCallback contentViewCallback) {
        super(parent, contentView, contentViewCallback);
    }

    public static BuyBookSnackbar make(@NonNull ViewGroup parent,
                                       @ColorInt int backgroundColor,
                                       String price,
                                       Media365BookInfoPresModel bookInfo,
                                       @NonNull GoPremiumListener listener) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.buy_book_controller, parent, false);
        // The callbacks are empty, so the content gets no animation of its own.
        final ContentViewCallback viewCallback = new ContentViewCallback() {
            @Override
            public void animateContentIn(int delay, int duration) {
                // not used
            }

            @Override
            public void animateContentOut(int delay, int duration) {
                // not used
            }
        };
        BuyBookSnackbar buyBookSnackbar = new BuyBookSnackbar(parent, contentView, viewCallback);
        // 10 seconds converts to 10000 ms, which fits in an int for setDuration.
        buyBookSnackbar.setDuration((int) TimeUnit.SECONDS.toMillis(10));
        // Disable any padding; the content has its own wrapper
        buyBookSnackbar.getView().setPadding(0, 0, 0, 0);
        // The colour goes on the bar's own view, behind the inflated content.
        buyBookSnackbar.getView().setBackgroundColor(backgroundColor);

        View contentWrapper = contentView.findViewById(R.id.buyBookControllerContentWrapper);
        // bookInfo is read at tap time, not at make time. A non-null server UUID gives
        // "upgrade_media365_book", otherwise "upgrade_own_book". Tapping does not dismiss the bar.
        contentWrapper.setOnClickListener(snackBar ->
                listener.onGoPremium(bookInfo.getServerUUID() != null ? "upgrade_media365_book" : "upgrade_own_book")
        );
        return buyBookSnackbar;
    }

}
