/*
 * Binds the activity_file_import layout to typed fields. inflate creates the root detached from
 * any parent and attaches it only on request, then bind resolves the app bar and toolbar by id and
 * wraps them with the root. The root view fills two fields, rootView and tabAnimator, so both
 * refer to the same FrameLayout. bind throws as soon as a required id is not found.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileImportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Always the same object as rootView, because bind sets it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final FrameLayout tabAnimator;

  @NonNull
  public final Toolbar toolbar;

  private FileImportBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull FrameLayout tabAnimator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.tabAnimator = tabAnimator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than the parent; the parent only supplies
    // layout params, and attaching happens afterwards, only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_file_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileImportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure reports the missing view.
    int id;
    missingId: {
      // Lookups run in order, app bar then toolbar, and each one overwrites id first, so after a
      // break the error names the first view that was missing.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root view itself is the tab animator.
      FrameLayout tabAnimator = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FileImportBinding((FrameLayout) rootView, appBarLayout, tabAnimator, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
