/*
 * Binds a text input dialog layout whose ConstraintLayout root holds an edit text, a label and a
 * TextInputLayout. inflate builds the view tree and passes its root to bind. bind checks the three
 * children in turn and either returns the binding or throws an exception that names the first
 * child it cannot find.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader_west.R;

public final class TextInputDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText textInputEdit;

    @NonNull
    public final TextView textInputLabel;

    @NonNull
    public final TextInputLayout textInputLayout;

    private TextInputDialogBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull EditText textInputEdit,
                                   @NonNull TextView textInputLabel,
                                   @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.textInputEdit = textInputEdit;
        this.textInputLabel = textInputLabel;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach step, so the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attach is false so that the returned view is the dialog root rather than the parent,
        // which is what bind must receive.
        View root = inflater.inflate(R.layout.text_input_dialog, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputDialogBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup, so when a lookup fails it still holds that view's id;
        // for example, a missing label leaves id at text_input_label.
        int id = R.id.text_input_edit;
        EditText textInputEdit = ViewBindings.findChildViewById(rootView, R.id.text_input_edit);
        if (textInputEdit != null) {
            id = R.id.text_input_label;
            TextView textInputLabel = ViewBindings.findChildViewById(rootView, R.id.text_input_label);
            if (textInputLabel != null) {
                id = R.id.text_input_layout;
                TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, R.id.text_input_layout);
                if (textInputLayout != null) {
                    // The root cast requires the layout's top view to be a ConstraintLayout.
                    return new TextInputDialogBinding((ConstraintLayout) rootView, textInputEdit, textInputLabel, textInputLayout);
                }
            }
        }
        // The nested checks fall through to here on the first null, and getResourceName turns id
        // into the full resource name used in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
