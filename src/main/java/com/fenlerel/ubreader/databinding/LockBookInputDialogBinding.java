/*
 * Gives typed access to the lock-book input dialog: its root ConstraintLayout, a TextInputLayout
 * and an EditText. inflate always builds the view unattached and hands it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first id it can't find.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.ubreader_west.R;

public final class LockBookInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText bookLockEditText;

  @NonNull
  public final TextInputLayout bookLockInputLayout;

  private LockBookInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText bookLockEditText, @NonNull TextInputLayout bookLockInputLayout) {
    this.rootView = rootView;
    this.bookLockEditText = bookLockEditText;
    this.bookLockInputLayout = bookLockInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockBookInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockBookInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflating, so bind receives the layout's root; a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.lock_book_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockBookInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after the block names whichever view was
    // missing; the edit text is checked first.
    missingId: {
      id = R.id.book_lock_edit_text;
      EditText bookLockEditText = ViewBindings.findChildViewById(rootView, id);
      if (bookLockEditText == null) {
        break missingId;
      }

      id = R.id.book_lock_input_layout;
      TextInputLayout bookLockInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLockInputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after both lookups succeed.
      return new LockBookInputDialogBinding((ConstraintLayout) rootView, bookLockEditText,
          bookLockInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
