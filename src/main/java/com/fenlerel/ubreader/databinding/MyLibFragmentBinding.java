/*
 * Binds the mylib_fragment layout: a frame for the library, a progress bar, a speed-dial button, a
 * touch-guard view and an included empty-library layout, all under a LinearLayout root. inflate
 * builds the root and optionally attaches it, then bind resolves each id in order. The included
 * layout is found as a plain view and passed to EmptyLibraryViewBinding.bind, which binds its
 * children. Any missing id ends bind with an exception naming that id.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader_west.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyLibFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its root is the view with id empty_list_view.
   */
  @NonNull
  public final EmptyLibraryViewBinding emptyListView;

  @NonNull
  public final FabSpeedDial fabSpeedDialMyLibrary;

  @NonNull
  public final FrameLayout mylib;

  @NonNull
  public final ProgressBar mylibProgressBar;

  /**
   * Typed as a plain View, so any view class in the layout fits and bind applies no cast to it.
   */
  @NonNull
  public final View mylibTouchGuard;

  private MyLibFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLibraryViewBinding emptyListView, @NonNull FabSpeedDial fabSpeedDialMyLibrary,
      @NonNull FrameLayout mylib, @NonNull ProgressBar mylibProgressBar, @NonNull View mylibTouchGuard) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.fabSpeedDialMyLibrary = fabSpeedDialMyLibrary;
    this.mylib = mylib;
    this.mylibProgressBar = mylibProgressBar;
    this.mylibTouchGuard = mylibTouchGuard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLibFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLibFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attach is false so inflate returns this layout's root, which bind
    // then casts to LinearLayout.
    View root = inflater.inflate(R.layout.mylib_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLibFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure reports the missing view.
    int id;
    missingId: {
      id = R.id.empty_list_view;
      View emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }
      // Bound immediately after the lookup and before the remaining ids are checked, so the nested
      // binding is built even when a later lookup then fails.
      EmptyLibraryViewBinding binding_emptyListView = EmptyLibraryViewBinding.bind(emptyListView);

      id = R.id.fab_speed_dial_my_library;
      FabSpeedDial fabSpeedDialMyLibrary = (FabSpeedDial) ViewBindings.findChildViewById(rootView, id);
      if (fabSpeedDialMyLibrary == null) {
        break missingId;
      }

      id = R.id.mylib;
      FrameLayout mylib = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mylib == null) {
        break missingId;
      }

      id = R.id.mylib_progress_bar;
      ProgressBar mylibProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mylibProgressBar == null) {
        break missingId;
      }

      id = R.id.mylib_touch_guard;
      View mylibTouchGuard = ViewBindings.findChildViewById(rootView, id);
      if (mylibTouchGuard == null) {
        break missingId;
      }

      return new MyLibFragmentBinding((LinearLayout) rootView, binding_emptyListView,
          fabSpeedDialMyLibrary, mylib, mylibProgressBar, mylibTouchGuard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
