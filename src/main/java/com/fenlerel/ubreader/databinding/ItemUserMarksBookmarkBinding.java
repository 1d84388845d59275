/*
 * Binds a bookmark row of user marks: a ConstraintLayout root with an options ImageView and a text
 * TextView. inflate builds the view from item_user_marks_bookmark and calls bind. bind resolves
 * both children by id in order and throws with the resource name of the first missing one.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemUserMarksBookmarkBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;
    /**
     * Filled from the view with id item_user_marks_bookmark_options; the field names drop the
     * item_user_marks prefix of the ids.
     */
    @androidx.annotation.NonNull
    public final ImageView bookmarkOptions;
    @androidx.annotation.NonNull
    public final TextView bookmarkText;

    private ItemUserMarksBookmarkBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView itemUserMarksBookmarkOptions, @androidx.annotation.NonNull TextView itemUserMarksBookmarkText) {
        this.rootView = rootView;
        this.bookmarkOptions = itemUserMarksBookmarkOptions;
        this.bookmarkText = itemUserMarksBookmarkText;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemUserMarksBookmarkBinding bind(@androidx.annotation.NonNull View rootView) {
        // Reassigned before each lookup so the failure path reports the id that came back null: a
        // row lacking only the text view yields a message naming item_user_marks_bookmark_text.
        int id;
        // Leaving the block reports the first required view that is missing.
        missingId: {
            id = com.fenlerel.ubreader_west.R.id.item_user_marks_bookmark_options;
            ImageView itemUserMarksBookmarkOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemUserMarksBookmarkOptions == null) {
                break missingId;
            }

            id = com.fenlerel.ubreader_west.R.id.item_user_marks_bookmark_text;
            TextView itemUserMarksBookmarkText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemUserMarksBookmarkText == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root that is not a
            // ConstraintLayout passes the lookups and then fails here with ClassCastException.
            return new ItemUserMarksBookmarkBinding((ConstraintLayout) rootView, itemUserMarksBookmarkOptions,
                    itemUserMarksBookmarkText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ItemUserMarksBookmarkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemUserMarksBookmarkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                       @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout parameters. addView
        // below runs only when attachToParent is true, and then needs a non-null parent.
        View view = inflater.inflate(com.fenlerel.ubreader_west.R.layout.item_user_marks_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ItemUserMarksBookmarkBinding.bind(view);
    }
}
