/*
 * Gives typed access to a layout whose FrameLayout root holds one check box, exposed as
 * hideHintsCheckBox. inflate creates the view from scoped_storage_dialog_with_checkbox and passes
 * it to bind, which looks the check box up by id and throws if it is absent.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.fenlerel.ubreader_west.R;

public final class ScopedStorageDialogWithCheckboxBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final CheckBox hideHintsCheckBox;

  private ScopedStorageDialogWithCheckboxBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull CheckBox chkHideHints) {
    this.rootView = rootView;
    // The field is named hideHintsCheckBox, while the id and the parameter use chk_hide_hints; any
    // code that finds this view by id needs R.id.chk_hide_hints.
    this.hideHintsCheckBox = chkHideHints;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ScopedStorageDialogWithCheckboxBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ScopedStorageDialogWithCheckboxBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the FrameLayout root is returned; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scoped_storage_dialog_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ScopedStorageDialogWithCheckboxBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up the required check box; if it is missing, its resource name is reported.
    int id;
    missingId: {
      id = R.id.chk_hide_hints;
      CheckBox chkHideHints = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkHideHints == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ScopedStorageDialogWithCheckboxBinding((FrameLayout) rootView, chkHideHints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
