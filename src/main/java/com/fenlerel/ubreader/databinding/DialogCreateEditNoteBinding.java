/*
 * Wraps the note-editing dialog layout, whose FrameLayout root holds a single EditText. inflate
 * builds the layout and hands it to bind. bind either returns the typed wrapper or throws a
 * NullPointerException that names the missing id.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class DialogCreateEditNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText dialogCreateEditNoteEt;

  private DialogCreateEditNoteBinding(@NonNull FrameLayout rootView,
      @NonNull EditText dialogCreateEditNoteEt) {
    this.rootView = rootView;
    this.dialogCreateEditNoteEt = dialogCreateEditNoteEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateEditNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateEditNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only on request, so bind always
    // receives the layout's own root. An attach request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_create_edit_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateEditNoteBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the labelled block is exited with id still set, so the error message
    // can name that id.
    missingId: {
      id = R.id.dialog_create_edit_note_et;
      EditText dialogCreateEditNoteEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateEditNoteEt == null) {
        break missingId;
      }

      // The root view must be a FrameLayout for this cast to succeed.
      return new DialogCreateEditNoteBinding((FrameLayout) rootView, dialogCreateEditNoteEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
