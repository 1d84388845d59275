/*
 * View binding for a spinner dropdown row whose root is itself the only bound view. getRoot and
 * listSpinnerDropdownText return the same TextView. inflate builds the row detached, adds it to
 * the parent on request, and binds it.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

public final class ListSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listSpinnerDropdownText;

  private ListSpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView listSpinnerDropdownText) {
    this.rootView = rootView;
    this.listSpinnerDropdownText = listSpinnerDropdownText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; adding to it happens below.
    View root = inflater.inflate(R.layout.list_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so a root of any other type throws ClassCastException.
    TextView listSpinnerDropdownText = (TextView) rootView;

    return new ListSpinnerDropdownItemBinding((TextView) rootView, listSpinnerDropdownText);
  }
}
