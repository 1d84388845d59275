/*
 * Gives typed access to the cover view and the AppCompatTextView title of the grid_cat_item_new
 * layout, rooted in a ConstraintLayout. It follows the same inflate-then-bind path as the other
 * holders: bind looks up the cover and then the title by id and returns a holder only if both
 * exist. Otherwise it throws a NullPointerException with the full resource name of the id that
 * failed.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

public final class GridCatItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewCoverView catCover;

  @NonNull
  public final AppCompatTextView title;

  private GridCatItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewCoverView catCover, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.catCover = catCover;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridCatItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridCatItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_cat_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridCatItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cat_cover;
      NewCoverView catCover = ViewBindings.findChildViewById(rootView, id);
      if (catCover == null) {
        break missingId;
      }

      // Unlike the cover, the title id comes from the com.google.firebase.abt R class.
      id = com.google.firebase.abt.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new GridCatItemNewBinding((ConstraintLayout) rootView, catCover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
