/*
 * Gives typed access to the grid_item_new layout's cover view, title text and progress bar, each
 * looked up once from the inflated root. Both inflate overloads inflate the layout without
 * attaching it and then pass the root to bind. bind checks the three views in a fixed order and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

public final class BookGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewCoverView coverView;

  @NonNull
  public final AppCompatTextView externalBookTitle;

  @NonNull
  public final ProgressBar progressBar;

  private BookGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull NewCoverView cover,
      @NonNull AppCompatTextView externalBookTittle, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.coverView = cover;
    this.externalBookTitle = externalBookTittle;
    this.progressBar = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and attaching happens just below. If attachToParent is true with a null parent,
    // addView throws NullPointerException.
    View view = inflater.inflate(R.layout.grid_item_new, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BookGridItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup being tried, so a break out of the labeled block leaves
    // it naming the missing view. For example, if the cover is found but the title is not, id is
    // R.id.external_book_tittle.
    int id;
    missingId: {
      id = R.id.cover;
      NewCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.external_book_tittle;
      AppCompatTextView externalBookTittle = ViewBindings.findChildViewById(rootView, id);
      if (externalBookTittle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new BookGridItemBinding((ConstraintLayout) rootView, cover, externalBookTittle,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
