/*
 * Wraps the mylib_grid_view_new layout, whose root is a plain GridView that also serves as
 * bookGrid. Both inflate overloads end in bind, which rejects a null root and casts it, so getRoot
 * and bookGrid return the same object.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

public final class MylibGridViewNewBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView bookGrid;

  private MylibGridViewNewBinding(@NonNull GridView rootView, @NonNull GridView bookGrid) {
    this.rootView = rootView;
    this.bookGrid = bookGrid;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static MylibGridViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylibGridViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mylib_grid_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylibGridViewNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the grid, and a root of another type fails at
    // this cast with ClassCastException.
    GridView bookGrid = (GridView) rootView;

    return new MylibGridViewNewBinding((GridView) rootView, bookGrid);
  }
}
