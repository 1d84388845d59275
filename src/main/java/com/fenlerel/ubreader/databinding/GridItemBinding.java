/*
 * Binds one grid cell of the library: a CheckableFrameLayout root holding a cover view, a title
 * text and a progress bar. inflate creates the cell and passes it to bind. bind resolves the three
 * children in a fixed order and fails on the first one that is missing, naming it in the
 * exception.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.android.ui.CheckableFrameLayout;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  @NonNull
  public final NewCoverView cover;

  @NonNull
  public final TextView externalBookTittle;

  @NonNull
  public final ProgressBar progress;

  private GridItemBinding(@NonNull CheckableFrameLayout rootView, @NonNull NewCoverView cover,
      @NonNull TextView externalBookTittle, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cover = cover;
    this.externalBookTittle = externalBookTittle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params only; the view is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    // Lookups run in the order cover, title, progress, and the first null one is reported. For
    // example, with the cover present and the title absent, id equals external_book_tittle when
    // the block is left, and progress is never searched.
    missingId: {
      id = R.id.cover;
      NewCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.external_book_tittle;
      TextView externalBookTittle = ViewBindings.findChildViewById(rootView, id);
      if (externalBookTittle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the root to be a CheckableFrameLayout, which is the type getRoot
      // promises.
      return new GridItemBinding((CheckableFrameLayout) rootView, cover, externalBookTittle,
          progress);
    }
    // The resource name makes the failing view identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
