/*
 * Gives typed access to a category list item: a cover view inside a card holder, a title, a title
 * text and a description, under a CheckableConstraintLayout root. inflate creates the tree from
 * list_cat_item_new, optionally attaches it, and calls bind. bind finds the five children by id
 * and throws on the first one that is missing. The binding only holds references; the class has no
 * code that fills in the views.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.fenlerel.android.ui.CheckableConstraintLayout;
import com.fenlerel.ubreader.launcher.view.NewCoverView;
import com.fenlerel.ubreader_west.R;

public final class ListCatItemNewBinding implements ViewBinding {
  /**
   * getRoot returns this narrower root type, so callers get the CheckableConstraintLayout without
   * a cast.
   */
  @androidx.annotation.NonNull
  private final CheckableConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final NewCoverView catCover;

  @androidx.annotation.NonNull
  public final CardView coverHolder;

  @androidx.annotation.NonNull
  public final TextView description;

  @androidx.annotation.NonNull
  public final AppCompatTextView title;

  @androidx.annotation.NonNull
  public final TextView titleText;

  private ListCatItemNewBinding(@androidx.annotation.NonNull CheckableConstraintLayout rootView,
      @androidx.annotation.NonNull NewCoverView catCover, @androidx.annotation.NonNull CardView coverHolder,
      @androidx.annotation.NonNull TextView description, @androidx.annotation.NonNull AppCompatTextView title,
      @androidx.annotation.NonNull TextView titleText) {
    this.rootView = rootView;
    this.catCover = catCover;
    this.coverHolder = coverHolder;
    this.description = description;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListCatItemNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListCatItemNewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root that bind expects; attaching
    // happens below, and only on request.
    View root = inflater.inflate(R.layout.list_cat_item_new, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListCatItemNewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cat_cover;
      NewCoverView catCover = (NewCoverView) ViewBindings.findChildViewById(rootView, id);
      if (catCover == null) {
        break missingId;
      }

      id = R.id.cover_holder;
      CardView coverHolder = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (coverHolder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The title id comes from another library's R class rather than this app's R, so the lookup
      // succeeds only while that constant equals the id the layout gives the title view.
      id = com.google.firebase.abt.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a CheckableConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ListCatItemNewBinding((CheckableConstraintLayout) rootView, catCover, coverHolder,
          description, title, titleText);
    }
    // For example, if the cover holder is missing, id still holds R.id.cover_holder, and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
