/*
 * Wraps a drop-down row layout whose root is itself a CheckedTextView, so getRoot and text1 return
 * the same view object.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;
import com.fenlerel.ubreader_west.R;

public final class SpinnerDropDownBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final CheckedTextView rootView;

    @androidx.annotation.NonNull
    public final CheckedTextView text1;

    private SpinnerDropDownBinding(@androidx.annotation.NonNull CheckedTextView rootView,
            @androidx.annotation.NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @androidx.annotation.NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SpinnerDropDownBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SpinnerDropDownBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.simple_spinner_drop_down_multiline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SpinnerDropDownBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens; the root is cast directly, so a layout with any other root type
        // throws ClassCastException.
        CheckedTextView text1 = (CheckedTextView) rootView;

        return new SpinnerDropDownBinding(text1, text1);
    }
}
