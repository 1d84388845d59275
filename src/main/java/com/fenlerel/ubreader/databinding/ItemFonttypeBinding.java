/*
 * Gives typed access to the two text views inside a font type item layout whose root is a
 * LinearLayout. inflate creates the view tree and hands its root to bind. bind finds each required
 * child by id and either builds the binding or throws an exception that names the first child it
 * could not find.
 */
package com.fenlerel.ubreader.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class ItemFonttypeBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final TextView bigLetters;
    @androidx.annotation.NonNull
    public final TextView explanation;
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    private ItemFonttypeBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
            @androidx.annotation.NonNull android.widget.TextView bigLetters, @androidx.annotation.NonNull android.widget.TextView explanation) {
        this.rootView = rootView;
        this.bigLetters = bigLetters;
        this.explanation = explanation;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the caller must add getRoot() to a hierarchy.
     */
    @androidx.annotation.NonNull
    public static ItemFonttypeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemFonttypeBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the new item view rather than the parent, which
        // is the view bind needs; a non-null parent still supplies layout params, and the view is
        // added by hand below.
        android.view.View root = inflater.inflate(com.fenlerel.ubreader_west.R.layout.item_fonttype, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemFonttypeBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.big_letters;
            TextView bigLetters = ViewBindings.findChildViewById(rootView, id);
            if (bigLetters == null) {
                break missingId;
            }

            id = R.id.explanation;
            TextView explanation = ViewBindings.findChildViewById(rootView, id);
            if (explanation == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ItemFonttypeBinding((LinearLayout) rootView, bigLetters, explanation);
        }
        // getResourceName expands the failed id to its full resource name, such as
        // package:id/explanation when that child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
