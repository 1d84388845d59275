/*
 * Binds the settings_activity layout: a LinearLayout root holding an app bar, a toolbar and a
 * FrameLayout with ID settings. inflate builds the tree unattached and passes it to bind. bind
 * finds the three children by ID and returns a binding only when all of them are present;
 * otherwise it throws with the missing ID's resource name.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

public final class SettingsActivityBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the view with ID app_bar_layout, not one named appBar.
   */
  @androidx.annotation.NonNull
  public final AppBarLayout appBar;

  @androidx.annotation.NonNull
  public final FrameLayout settings;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  private SettingsActivityBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppBarLayout appBarLayout, @androidx.annotation.NonNull FrameLayout settings,
      @androidx.annotation.NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBarLayout;
    this.settings = settings;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SettingsActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SettingsActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. When attachToParent is true
    // the root is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SettingsActivityBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to that lookup. The error below then names the
    // first absent view, checked in the order app_bar_layout, settings, toolbar.
    missingId: {
      id = R.id.app_bar_layout;
      // The generic findChildViewById takes its target type from this assignment, so a view of
      // another type fails here with ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new SettingsActivityBinding((LinearLayout) rootView, appBar, settings, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
