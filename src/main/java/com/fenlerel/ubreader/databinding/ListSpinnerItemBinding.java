/*
 * Wraps the list_spinner_item layout, whose root view is itself the only bound TextView, so
 * getRoot and listSpinnerText return the same object.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

public final class ListSpinnerItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final TextView rootView;

    /**
     * bind assigns the root view itself here; there is no child lookup.
     */
    @androidx.annotation.NonNull
    public final TextView listSpinnerText;

    private ListSpinnerItemBinding(@androidx.annotation.NonNull TextView rootView,
                                   @androidx.annotation.NonNull TextView listSpinnerText) {
        this.rootView = rootView;
        this.listSpinnerText = listSpinnerText;
    }

    @Override
    @androidx.annotation.NonNull
    public TextView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListSpinnerItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListSpinnerItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the TextView itself; a null parent with
        // attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.list_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListSpinnerItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Without this check a null would pass both casts and yield a binding whose fields are
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a TextView, otherwise this cast throws ClassCastException.
        TextView listSpinnerText = (TextView) rootView;

        return new ListSpinnerItemBinding((TextView) rootView, listSpinnerText);
    }
}
