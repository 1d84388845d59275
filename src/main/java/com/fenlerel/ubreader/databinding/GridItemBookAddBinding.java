/*
 * Gives typed access to the grid_item_book_add layout, whose ConstraintLayout root holds a
 * FrameLayout and an ImageView. inflate creates the layout, optionally adds it to a parent, and
 * hands it to bind. bind resolves both children by id and throws a NullPointerException naming the
 * first one missing.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class GridItemBookAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout itemBookSelectContent;

    @NonNull
    public final ImageView itemBookSelectCover;

    private GridItemBookAddBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout itemBookSelectContent, @NonNull ImageView itemBookSelectCover) {
        this.rootView = rootView;
        this.itemBookSelectContent = itemBookSelectContent;
        this.itemBookSelectCover = itemBookSelectCover;
    }

    @NonNull
    public static GridItemBookAddBinding bind(@NonNull View view) {
        // id tracks the view being looked up, so the exception names the first missing child.
        int id = R.id.item_book_select_content;
        FrameLayout itemBookSelectContent = (FrameLayout) ViewBindings.findChildViewById(view, R.id.item_book_select_content);
        if (itemBookSelectContent != null) {
            id = R.id.item_book_select_cover;
            ImageView itemBookSelectCover = (ImageView) ViewBindings.findChildViewById(view, R.id.item_book_select_cover);
            if (itemBookSelectCover != null) {
                // The root is cast to ConstraintLayout without a check, so a view of another type
                // throws ClassCastException here.
                return new GridItemBookAddBinding((ConstraintLayout) view, itemBookSelectContent, itemBookSelectCover);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GridItemBookAddBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's own layout_width and layout_height attributes are not turned
        // into layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GridItemBookAddBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach false so the returned view is the item root rather than viewGroup.
        // Layout params are still derived from viewGroup when it is non-null, and attachment
        // happens separately below.
        View inflate = layoutInflater.inflate(R.layout.grid_item_book_add, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
