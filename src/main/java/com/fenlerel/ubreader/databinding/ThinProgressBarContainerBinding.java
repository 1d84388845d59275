/*
 * Binds the thin progress bar container, a FrameLayout root holding one ProgressBar. inflate
 * builds the view from thin_progress_bar_container, attaches it only on request, and calls bind.
 * bind finds the bar under progress_bar_loading, or throws NullPointerException naming that id.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ThinProgressBarContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;
    /**
     * Filled from the view with id progress_bar_loading; the field name drops the loading suffix.
     */
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    private ThinProgressBarContainerBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull ProgressBar progressBarLoading) {
        this.rootView = rootView;
        this.progressBar = progressBarLoading;
    }

    @androidx.annotation.NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ThinProgressBarContainerBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Leaving the block reports the required view that is missing.
        missingId: {
            id = com.fenlerel.ubreader_west.R.id.progress_bar_loading;
            ProgressBar progressBarLoading = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoading == null) {
                break missingId;
            }

            // The FrameLayout cast runs after the lookup, so a root of another type fails with
            // ClassCastException only once the bar is found.
            return new ThinProgressBarContainerBinding((FrameLayout) rootView, progressBarLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ThinProgressBarContainerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ThinProgressBarContainerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent, if any, only supplies layout parameters.
        View view = inflater.inflate(com.fenlerel.ubreader_west.R.layout.thin_progress_bar_container, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(view);
        }
        return ThinProgressBarContainerBinding.bind(view);
    }
}
