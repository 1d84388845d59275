/*
 * View binding for a search result row inflated from search_results_item. inflate builds the row
 * detached, adds it to the parent on request, then calls bind. bind finds the page and text
 * TextViews under a ConstraintLayout root. If a lookup fails, bind stops and throws a
 * NullPointerException carrying that view's resource name.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

/**
 * Gives direct access to a row's two TextViews; all references are final and set once.
 */
public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultItemPageTv;

  @NonNull
  public final TextView searchResultItemTextTv;

  private SearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchResultItemPageTv, @NonNull TextView searchResultItemTextTv) {
    this.rootView = rootView;
    this.searchResultItemPageTv = searchResultItemPageTv;
    this.searchResultItemTextTv = searchResultItemTextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; adding to it is explicit below.
    View root = inflater.inflate(R.layout.search_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // The page view is looked up first, so when both views are absent, the page view's ID is the
    // one reported.
    missingId: {
      id = R.id.search_result_item_page_tv;
      TextView searchResultItemPageTv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemPageTv == null) {
        break missingId;
      }

      id = R.id.search_result_item_text_tv;
      TextView searchResultItemTextTv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultItemTextTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchResultItemBinding((ConstraintLayout) rootView, searchResultItemPageTv,
          searchResultItemTextTv);
    }
    // Turns the remembered ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
