/*
 * Binds the mybooks layout, giving typed access to an app bar, a toolbar, a bottom navigation bar,
 * a coordinator for the main content and a frame used as tab animator, all under a LinearLayout
 * root. inflate creates the root without attaching it, adds it to the parent only when asked, and
 * passes it to bind. bind looks up the five ids in a fixed order and throws on the first one it
 * cannot find, naming it in the message, so a constructed binding has every field non-null.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenlerel.ubreader_west.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyBooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  @NonNull
  public final CoordinatorLayout mainContentCoordinator;

  /**
   * Unlike FileImportBinding, where the root is reused as tabAnimator, here it is a separate child
   * found by its own id.
   */
  @NonNull
  public final FrameLayout tabAnimator;

  @NonNull
  public final Toolbar toolbar;

  private MyBooksBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomNavigationView mainBottomNavigation,
      @NonNull CoordinatorLayout mainContentCoordinator, @NonNull FrameLayout tabAnimator,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainContentCoordinator = mainContentCoordinator;
    this.tabAnimator = tabAnimator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root; passing the parent still lets the
    // inflater resolve layout params.
    View root = inflater.inflate(R.layout.mybooks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBooksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure reports the missing view.
    int id;
    missingId: {
      // Each step overwrites id before searching, so after a break id is the first id not found;
      // for example, if main_bottom_navigation is missing, the app bar lookup has already passed
      // and the error names main_bottom_navigation.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      BottomNavigationView mainBottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_content_coordinator;
      CoordinatorLayout mainContentCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentCoordinator == null) {
        break missingId;
      }

      id = R.id.tab_animator;
      FrameLayout tabAnimator = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabAnimator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other top-level view type fails here with a
      // ClassCastException.
      return new MyBooksBinding((LinearLayout) rootView, appBarLayout, mainBottomNavigation,
          mainContentCoordinator, tabAnimator, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
