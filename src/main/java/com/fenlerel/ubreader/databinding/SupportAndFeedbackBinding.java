/*
 * Binds the support and feedback screen layout, a LinearLayout holding an app bar with toolbar and
 * a fragment container, to typed fields. Both inflate overloads inflate the layout without
 * attaching, optionally add it to the parent, and pass the root to bind. bind finds the three
 * children in order and either builds the holder or throws naming the first one missing.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

/**
 * The view binding for the support and feedback activity.
 */
public final class SupportAndFeedbackBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Only the container view is held; nothing here adds a fragment to it.
     */
    @NonNull
    public final FragmentContainerView supportAndFeedbackFragment;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout rootView;

    private SupportAndFeedbackBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
                                      @NonNull FragmentContainerView supportAndFeedbackFragment,
                                      @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.supportAndFeedbackFragment = supportAndFeedbackFragment;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SupportAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportAndFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached so the result is the root itself; attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_support_and_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportAndFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Nested checks: each lookup runs only after the previous one succeeded, and id is set
        // before each search, so it names the view that was not found.
        missingId:
        {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout != null) {
                id = R.id.support_and_feedback_fragment;
                FragmentContainerView supportAndFeedbackFragment = ViewBindings.findChildViewById(rootView, id);
                if (supportAndFeedbackFragment != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new SupportAndFeedbackBinding((LinearLayout) rootView, appBarLayout,
                                supportAndFeedbackFragment, toolbar);
                    }
                }
            }
            // Reached only when a lookup returned null; success returns from inside the innermost
            // check.
            break missingId;
        }
        // Example: if only the toolbar is missing, id still holds R.id.toolbar, and the message
        // ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The getter for the root of the UI component.
     *
     * @return the root of the UI component.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The root is the LinearLayout cast in bind, so a root of another type fails there, not
        // here.
        return rootView;
    }
}
