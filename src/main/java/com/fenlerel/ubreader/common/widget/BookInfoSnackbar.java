/*
 * Shows a bottom bar with a book cover, a message and one action button. make inflates the
 * snackbar_book_info layout, turns the message resource into text and passes empty animation
 * callbacks. The private constructor then fills in the cover, the text and the button's colour and
 * label, and make sets the duration last. Tapping the button first dismisses the bar, then runs
 * the caller's listener if one was given.
 */
package com.fenlerel.ubreader.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.fenlerel.ubreader.util.ImageLoaderUtils;
import com.fenlerel.ubreader_west.R;

public class BookInfoSnackbar extends BaseTransientBottomBar<BookInfoSnackbar> {

    private BookInfoSnackbar(ViewGroup parent, View content, ContentViewCallback contentViewCallback, String message, String coverImgUrl, @StringRes int actionRes, @ColorRes int actionColorResId, View.OnClickListener action) {
        super(parent, content, contentViewCallback);
        // The inflated content must contain all three ids; if any is missing, findViewById returns
        // null and the calls below fail.
        ImageView image = content.findViewById(R.id.snackbar_book_info_cover);
        TextView text = content.findViewById(R.id.snackbar_book_info_message);
        Button actionView = content.findViewById(R.id.snackbar_book_info_action);
        ImageLoaderUtils.loadImage(image, coverImgUrl);
        text.setText(message);
        // actionColorResId is a colour resource id, resolved against the parent's context into a
        // colour int before it is applied.
        actionView.setTextColor(ContextCompat.getColor(parent.getContext(), actionColorResId));
        actionView.setText(actionRes);
        actionView.setOnClickListener(v -> onActionClicked(action, v));
        // Clears the bar view's own padding and background so that only the inflated layout's
        // appearance shows.
        getView().setPadding(0, 0, 0, 0);
        getView().setBackgroundDrawable(null);

    }

    private void onActionClicked(View.OnClickListener onActionClickListener, View view) {
        // dismiss runs before the listener, so the bar closes even if the listener throws; with a
        // null listener the button only dismisses.
        dismiss();
        if (onActionClickListener != null) {
            onActionClickListener.onClick(view);
        }
    }

    public static BookInfoSnackbar make(@NonNull ViewGroup parent, int duration, @StringRes int message, String coverImgUrl, @StringRes int actionRes, @ColorRes int actionColorResId, View.OnClickListener action) {
        final Context context = parent.getContext();

        // attachToRoot is false because the base bar adds the content to its own view; passing
        // parent still gives correct layout params.
        final View content = LayoutInflater.from(context).inflate(R.layout.snackbar_book_info, parent, false);
        // The callbacks do nothing, so the content gets no animation of its own.
        final ContentViewCallback viewCallback = new ContentViewCallback() {
            @Override
            public void animateContentIn(int delay, int duration) {

            }

            @Override
            public void animateContentOut(int delay, int duration) {

            }
        };

        BookInfoSnackbar snackbar = new BookInfoSnackbar(parent, content, viewCallback, context.getString(message), coverImgUrl, actionRes, actionColorResId, action);
        snackbar.setDuration(duration);
        return snackbar;
    }
}
