/*
 * Binds a search suggestion row: a RelativeLayout root holding an ImageView and a TextView.
 * inflate builds the row from reading_search_suggestion_row_layout and calls bind. bind finds the
 * ImageView under edit_query and the TextView under the platform id text1, throwing with the
 * resource name of the first one missing.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ReadingSearchSuggestionRowBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final ImageView editQuery;
    @androidx.annotation.NonNull
    public final TextView text;

    private ReadingSearchSuggestionRowBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull ImageView editQuery, @androidx.annotation.NonNull TextView text) {
        this.rootView = rootView;
        this.editQuery = editQuery;
        this.text = text;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSearchSuggestionRowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSearchSuggestionRowBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout parameters. Attaching happens below, and only when
        // attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(com.fenlerel.ubreader_west.R.layout.reading_search_suggestion_row_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ReadingSearchSuggestionRowBinding.bind(view);
    }

    @androidx.annotation.NonNull
    public static ReadingSearchSuggestionRowBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the last id tried, so if edit_query resolves but text1 does not, the message names
        // android:id/text1.
        int id;
        // Leaving the block reports the first required view that is missing.
        missingId: {
            // This id belongs to the com.fenlerel.pdf.core resources, not the app's R.
            id = com.fenlerel.pdf.core.R.id.edit_query;
            ImageView editQuery = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editQuery == null) {
                break missingId;
            }

            // A framework id rather than an app one, so the layout must give its TextView
            // android:id/text1.
            id = android.R.id.text1;
            TextView text = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed; a root that is not a RelativeLayout
            // fails here with ClassCastException.
            return new ReadingSearchSuggestionRowBinding((RelativeLayout) rootView, editQuery, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
