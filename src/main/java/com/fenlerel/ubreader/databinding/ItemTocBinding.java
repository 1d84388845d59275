/*
 * Wraps one table-of-contents row layout, with the page number text, the title text and a bookmark
 * icon. Inflating and binding find each child by id and throw if any is absent. The found views
 * are stored in final fields.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import com.fenlerel.ubreader_west.R;

public final class ItemTocBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;


    @androidx.annotation.NonNull
    public final android.widget.TextView pageNumberText;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.ImageView bookmarkIcon;

    /**
     * Private, so only bind creates instances, and each view passed in has been checked for null.
     */
    private ItemTocBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
        , @androidx.annotation.NonNull android.widget.TextView page
        , @androidx.annotation.NonNull android.widget.TextView text
        , @androidx.annotation.NonNull android.widget.ImageView tocItemBookmark) {
        this.mRootView = rootView;
        this.pageNumberText = page;
        this.titleText = text;
        this.bookmarkIcon = tocItemBookmark;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return mRootView;
    }

    @androidx.annotation.NonNull
    public static ItemTocBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemTocBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and then added by hand, so bind receives the row root and not
        // the parent.
        android.view.View root = inflater.inflate(R.layout.item_toc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemTocBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // A failed lookup leaves its id in id and jumps past the return to the exception below.
        missingId: {
            id = R.id.page;
            android.widget.TextView page = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (page == null) {
                break missingId;
            }

            id = com.google.firebase.abt.R.id.text;
            android.widget.TextView text = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.toc_item_bookmark;
            android.widget.ImageView tocItemBookmark = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tocItemBookmark == null) {
                break missingId;
            }

            // The row root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemTocBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, page,
                text, tocItemBookmark);
        }
        // The full resource name of the missing id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
