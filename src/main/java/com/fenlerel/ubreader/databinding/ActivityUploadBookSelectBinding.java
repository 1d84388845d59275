/*
 * Binds the upload book select activity layout, a LinearLayout root holding an AppBarLayout and a
 * Toolbar, to typed fields. The inflate overloads inflate the layout and pass the view to bind.
 * bind looks up the two children by id and, when one is not found, throws with the resource name
 * of the first missing one. getRoot then returns the root.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityUploadBookSelectBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * Refers to the same LinearLayout as rootView, because bind passes the root for both
     * arguments.
     */
    @androidx.annotation.NonNull
    public final LinearLayout accountFragmentContainer;
    @androidx.annotation.NonNull
    public final AppBarLayout appBarLayout;
    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    private ActivityUploadBookSelectBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout accountFragmentContainer, @androidx.annotation.NonNull AppBarLayout appBarLayout, @androidx.annotation.NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.accountFragmentContainer = accountFragmentContainer;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityUploadBookSelectBinding bind(@androidx.annotation.NonNull View rootView) {
        // Reassigned before each lookup, so after a break it holds the id that came back null;
        // with the app bar present and the toolbar absent, the message names the toolbar id.
        int id;
        // Leaving the block reports the first required view that is missing.
        missingId: {
            // This cast throws ClassCastException before any lookup if the root is not a
            // LinearLayout.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = com.fenlerel.ubreader_west.R.id.app_bar_layout;
            AppBarLayout appBarLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = com.fenlerel.ubreader_west.R.id.toolbar;
            Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityUploadBookSelectBinding(
                rootView2, rootView2 /* accountFragmentContainer */, appBarLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ActivityUploadBookSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityUploadBookSelectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. Attaching happens below, and only when
        // attachToParent is true; a non-null parent is then needed or addView throws
        // NullPointerException.
        View view = inflater.inflate(com.fenlerel.ubreader_west.R.layout.activity_upload_book_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ActivityUploadBookSelectBinding.bind(view);
    }
}
