/*
 * View binding for the list_item_new layout. inflate builds the view tree detached, adds it to the
 * parent only on request, then calls bind. bind looks up six required child views in a fixed order
 * and wraps them with the root, which must be a CheckableConstraintLayout. A missing view stops
 * the lookup and raises a NullPointerException naming that view's resource.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.android.ui.CheckableConstraintLayout;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

/**
 * Holds direct references to the row's views; every field is final and set once in the private
 * constructor.
 */
public final class ListItemNewBinding implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final NewCoverView cover;

  @NonNull
  public final CardView coverHolder;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private ListItemNewBinding(@NonNull CheckableConstraintLayout rootView, @NonNull TextView author,
      @NonNull NewCoverView cover, @NonNull CardView coverHolder,
      @NonNull TextView description, @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.cover = cover;
    this.coverHolder = coverHolder;
    this.description = description;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no parent to produce LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for LayoutParams only, so root is the inflated view rather
    // than the parent.
    View root = inflater.inflate(R.layout.list_item_new, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps bind working on the item root; attachToParent true with a null
      // parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a break can name the view that was not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below; only the
    // return inside it leaves normally.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.cover;
      NewCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_holder;
      CardView coverHolder = ViewBindings.findChildViewById(rootView, id);
      if (coverHolder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CheckableConstraintLayout.
      return new ListItemNewBinding((CheckableConstraintLayout) rootView, author, cover,
          coverHolder, description, progress, title);
    }
    // For example, if the cover lookup fails, id is R.id.cover and the message ends with the full
    // resource name, such as package:id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
