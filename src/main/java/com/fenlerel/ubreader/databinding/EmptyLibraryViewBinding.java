/*
 * Gives typed access to the button and message text of the empty_library_view layout, rooted in a
 * ConstraintLayout. Callers inflate it through either inflate overload or wrap an existing root
 * with bind. Both paths meet in bind, which requires both children and throws a
 * NullPointerException naming the first absent one, so the button and message fields are never
 * null.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class EmptyLibraryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton emptyLibraryViewButton;

  @NonNull
  public final TextView emptyLibraryViewMessage;

  private EmptyLibraryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton emptyLibraryViewButton,
      @NonNull TextView emptyLibraryViewMessage) {
    this.rootView = rootView;
    this.emptyLibraryViewButton = emptyLibraryViewButton;
    this.emptyLibraryViewMessage = emptyLibraryViewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLibraryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLibraryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new root; when the caller asks
    // to attach, addView does it afterwards.
    View root = inflater.inflate(R.layout.empty_library_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLibraryViewBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in order, button first; if the button is found and the message is not,
    // id is R.id.empty_library_view_message when the block is left.
    missingId: {
      id = R.id.empty_library_view_button;
      AppCompatButton emptyLibraryViewButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyLibraryViewButton == null) {
        break missingId;
      }

      id = R.id.empty_library_view_message;
      TextView emptyLibraryViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyLibraryViewMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new EmptyLibraryViewBinding((ConstraintLayout) rootView, emptyLibraryViewButton,
          emptyLibraryViewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
