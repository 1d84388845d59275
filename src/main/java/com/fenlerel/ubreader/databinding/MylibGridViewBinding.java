/*
 * Wraps the mylib_grid_view layout, whose root is itself the ShelfView used as the book grid, so
 * the holder has no children to look up. bind only checks for null and casts, storing the same
 * view as both root and bookGrid.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader.launcher.view.ShelfView;
import com.fenlerel.ubreader_west.R;

public final class MylibGridViewBinding implements ViewBinding {
  @NonNull
  private final ShelfView rootView;

  @NonNull
  public final ShelfView bookGrid;

  private MylibGridViewBinding(@NonNull ShelfView rootView, @NonNull ShelfView bookGrid) {
    this.rootView = rootView;
    this.bookGrid = bookGrid;
  }

  @Override
  @NonNull
  public ShelfView getRoot() {
    return rootView;
  }

  @NonNull
  public static MylibGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MylibGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the ShelfView itself since attachToRoot is false.
    View root = inflater.inflate(R.layout.mylib_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MylibGridViewBinding bind(@NonNull View rootView) {
    // Explicit check despite the NonNull mark, so a null root fails here with the message rootView
    // instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShelfView bookGrid = (ShelfView) rootView;

    return new MylibGridViewBinding((ShelfView) rootView, bookGrid);
  }
}
