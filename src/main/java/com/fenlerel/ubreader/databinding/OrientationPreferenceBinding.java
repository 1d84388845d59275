/*
 * Wraps a layout whose root view is itself the single TextView for the orientation value, so no
 * child lookup is needed. bind casts the root and passes it twice, which makes getRoot and
 * orientationListValueTV the same object.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

public final class OrientationPreferenceBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final TextView rootView;

    @androidx.annotation.NonNull
    public final TextView orientationListValueTV;

    private OrientationPreferenceBinding(@androidx.annotation.NonNull TextView rootView,
            @androidx.annotation.NonNull TextView orientationListValueTV) {
        this.rootView = rootView;
        this.orientationListValueTV = orientationListValueTV;
    }

    @Override
    @androidx.annotation.NonNull
    public TextView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OrientationPreferenceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OrientationPreferenceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_reading_orientation_preference_widget_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OrientationPreferenceBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root fails here with the message rootView instead of failing later in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is anything other than a TextView.
        TextView orientationListValueTV = (TextView) rootView;

        return new OrientationPreferenceBinding((TextView) rootView, orientationListValueTV);
    }
}
