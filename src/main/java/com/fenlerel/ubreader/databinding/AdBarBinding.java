/*
 * Wraps the ad bar layout, whose root LinearLayout also serves as the ad holder, so binding needs
 * no child lookups. The inflate overloads inflate the layout, attach it only on request, and pass
 * it to bind.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class AdBarBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * Same object as rootView, since bind passes the root for both fields.
     */
    @androidx.annotation.NonNull
    public final LinearLayout adViewHolder;

    private AdBarBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout adViewHolder) {
        this.rootView = rootView;
        this.adViewHolder = adViewHolder;
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static @androidx.annotation.NonNull
    AdBarBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root fails here with the parameter name rather than later in the casts; a root
        // that is not a LinearLayout fails the casts with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AdBarBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }

    @androidx.annotation.NonNull
    public static AdBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AdBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.fenlerel.ubreader_west.R.layout.ad_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return AdBarBinding.bind(view);
    }
}
