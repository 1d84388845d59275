/*
 * Gives typed access to the cover view and title text of the grid_cat_item layout, whose root is a
 * CheckableLinearLayout. The inflate overloads inflate the layout and pass its root to bind, which
 * finds both children by id and only then builds the holder. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.android.ui.CheckableLinearLayout;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

public final class GridCatItemBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final NewCoverView catCover;

  @NonNull
  public final TextView title;

  private GridCatItemBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull NewCoverView catCover, @NonNull TextView title) {
    this.rootView = rootView;
    this.catCover = catCover;
    this.title = title;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridCatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridCatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.grid_cat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridCatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cat_cover;
      NewCoverView catCover = ViewBindings.findChildViewById(rootView, id);
      if (catCover == null) {
        break missingId;
      }

      // The title id is read from the com.google.firebase.abt R class rather than the app's own,
      // and the lookup uses whatever value that constant holds.
      id = com.google.firebase.abt.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GridCatItemBinding((CheckableLinearLayout) rootView, catCover, title);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
