/*
 * Wraps the fragment_book_select layout so callers reach its root FrameLayout and the RecyclerView
 * inside it without repeated lookups. Both inflate overloads end in bind, which looks the
 * RecyclerView up once and keeps it in a final field, so a binding exists only when that view was
 * found.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class BookSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bookSelectRecyclerView;

  private BookSelectFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bookSelectRecyclerView) {
    this.rootView = rootView;
    this.bookSelectRecyclerView = bookSelectRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater apply the parent's layout params. The view is then added by
   * hand, so bind receives the inflated FrameLayout rather than the parent. attachToParent true
   * with a null parent fails at addView.
   */
  @NonNull
  public static BookSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView, so the root itself never matches the id. rootView must be a
   * FrameLayout, or the cast throws ClassCastException after the lookup succeeds.
   */
  @NonNull
  public static BookSelectFragmentBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      id = R.id.book_select_recycler_view;
      RecyclerView bookSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookSelectRecyclerView == null) {
        break missingId;
      }

      return new BookSelectFragmentBinding((FrameLayout) rootView, bookSelectRecyclerView);
    }
    // getResourceName gives a package:type/entry name, so the message names the missing view, for
    // example ending in id/book_select_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
