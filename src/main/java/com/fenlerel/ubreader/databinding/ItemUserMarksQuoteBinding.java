/*
 * Binds a quote row of user marks: a ConstraintLayout root with an options icon, a start icon and
 * a text view. bind resolves the three children in a fixed order: options, start icon, text. It
 * stops at the first missing one and throws NullPointerException with that id's resource name. The
 * inflate overloads produce the view and always route through bind.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemUserMarksQuoteBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final ImageView quoteOptions;
    @androidx.annotation.NonNull
    public final ImageView quoteStartIcon;
    @androidx.annotation.NonNull
    public final TextView quoteText;

    /**
     * Takes the views under their id-based names and stores them as quoteOptions, quoteStartIcon
     * and quoteText.
     */
    private ItemUserMarksQuoteBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ImageView itemUserMarksQuoteOptions, @androidx.annotation.NonNull ImageView itemUserMarksQuoteStartIv, @androidx.annotation.NonNull TextView itemUserMarksQuoteTv) {
        this.rootView = rootView;
        this.quoteOptions = itemUserMarksQuoteOptions;
        this.quoteStartIcon = itemUserMarksQuoteStartIv;
        this.quoteText = itemUserMarksQuoteTv;
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemUserMarksQuoteBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the last id tried. If options and start icon resolve but the text does not, the
        // message names item_user_marks_quote_tv; ids after a missing one are never looked up.
        int id;
        // Leaving the block reports the first required view that is missing.
        missingId: {
            id = com.fenlerel.ubreader_west.R.id.item_user_marks_quote_options;
            ImageView itemUserMarksQuoteOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemUserMarksQuoteOptions == null) {
                break missingId;
            }

            id = com.fenlerel.ubreader_west.R.id.item_user_marks_quote_start_iv;
            ImageView itemUserMarksQuoteStartIv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemUserMarksQuoteStartIv == null) {
                break missingId;
            }

            id = com.fenlerel.ubreader_west.R.id.item_user_marks_quote_tv;
            TextView itemUserMarksQuoteTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemUserMarksQuoteTv == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The root cast happens here, so a root
            // of another type fails with ClassCastException after the lookups.
            return new ItemUserMarksQuoteBinding((ConstraintLayout) rootView, itemUserMarksQuoteOptions,
                    itemUserMarksQuoteStartIv, itemUserMarksQuoteTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ItemUserMarksQuoteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemUserMarksQuoteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.fenlerel.ubreader_west.R.layout.item_user_marks_quote, parent, false);
        if (attachToParent) {
            // Runs only with attachToParent true; parent must then be non-null or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return ItemUserMarksQuoteBinding.bind(view);
    }
}
