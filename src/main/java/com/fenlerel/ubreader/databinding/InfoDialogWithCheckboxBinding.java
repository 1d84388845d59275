/*
 * Binds the info dialog layout to typed references for its checkbox and message text. Both inflate
 * overloads inflate the layout and pass the root to bind, which finds each child by ID and either
 * builds the holder or throws naming the first missing view.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class InfoDialogWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkHideHints;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private InfoDialogWithCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chkHideHints, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.chkHideHints = chkHideHints;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself;
    // attaching is done by hand below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.info_dialog_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogWithCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still holds
    // the ID just searched, so the message names the missing view.
    missingId: {
      id = R.id.chk_hide_hints;
      CheckBox chkHideHints = ViewBindings.findChildViewById(rootView, id);
      if (chkHideHints == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new InfoDialogWithCheckboxBinding((ConstraintLayout) rootView, chkHideHints, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
