/*
 * Wraps a layout whose ConstraintLayout root holds a close ImageView and a FrameLayout container,
 * and exposes both as typed fields. Both inflate overloads inflate the layout without attaching it
 * and add it to the parent only when asked. They then pass the root to bind, which looks up each
 * child and throws if one is absent.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.ubreader_west.R;

public final class FragmentRateUsContainerBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView rateUsCloseIv;

    @androidx.annotation.NonNull
    public final FrameLayout rateUsContainer;

    private FragmentRateUsContainerBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ImageView rateUsCloseIv, @androidx.annotation.NonNull FrameLayout rateUsContainer) {
        this.rootView = rootView;
        this.rateUsCloseIv = rateUsCloseIv;
        this.rateUsContainer = rateUsContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentRateUsContainerBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the view that was not
        // found. The code after the block runs only on that failure path.
        missingId: {
            id = R.id.rate_us_close_iv;
            ImageView rateUsCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.rate_us_close_iv);
            if (rateUsCloseIv == null) {
                break missingId;
            }

            id = R.id.rate_us_container;
            FrameLayout rateUsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.rate_us_container);
            if (rateUsContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of another type throws
            // ClassCastException.
            return new FragmentRateUsContainerBinding((ConstraintLayout) rootView, rateUsCloseIv,
                    rateUsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static FragmentRateUsContainerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentRateUsContainerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root. Parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_rate_us_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
