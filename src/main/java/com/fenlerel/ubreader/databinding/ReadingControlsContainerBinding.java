/*
 * Declares the data-binding holder for the reading controls container. It covers an app bar with
 * toolbar, a content container, and a premium snackbar with its texts and purchase image. The
 * class is abstract: the data binding library picks the concrete binding from the layout ID. Every
 * static inflate and bind method funnels into ViewDataBinding.inflateInternal or bind with this
 * layout ID and an optional binding component.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.ubreader_west.R;

/**
 * Exposes the eight views as public final fields; a concrete subclass supplies them through the
 * constructor when it maps the layout.
 */
public abstract class ReadingControlsContainerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRemoveAdsPremiumSnackbar;

  @NonNull
  public final ConstraintLayout flReadingControlsContainer;

  @NonNull
  public final ConstraintLayout goPremiumSnackbarContentWrapper;

  @NonNull
  public final TextView goPremiumTv;

  @NonNull
  public final ImageView purchaseBookImg;

  @NonNull
  public final AppBarLayout readingControlsAppbar;

  @NonNull
  public final ConstraintLayout readingControlsContentContainer;

  @NonNull
  public final Toolbar readingControlsToolbar;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * the views are stored as given.
   */
  protected ReadingControlsContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnRemoveAdsPremiumSnackbar,
      ConstraintLayout flReadingControlsContainer,
      ConstraintLayout goPremiumSnackbarContentWrapper, TextView goPremiumTv,
      ImageView purchaseBookImg, AppBarLayout readingControlsAppbar,
      ConstraintLayout readingControlsContentContainer, Toolbar readingControlsToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveAdsPremiumSnackbar = btnRemoveAdsPremiumSnackbar;
    this.flReadingControlsContainer = flReadingControlsContainer;
    this.goPremiumSnackbarContentWrapper = goPremiumSnackbarContentWrapper;
    this.goPremiumTv = goPremiumTv;
    this.purchaseBookImg = purchaseBookImg;
    this.readingControlsAppbar = readingControlsAppbar;
    this.readingControlsContentContainer = readingControlsContentContainer;
    this.readingControlsToolbar = readingControlsToolbar;
  }

  @NonNull
  public static ReadingControlsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReadingControlsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReadingControlsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the view is added to root only
    // when root is non-null and attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.reading_controls_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReadingControlsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.reading_controls_container, null, false, component);
  }

  public static ReadingControlsContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadingControlsContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding the library maps for this layout ID, cast to this type, so the view must
    // be the root of this layout.
    return (ReadingControlsContainerBinding)bind(component, view, R.layout.reading_controls_container);
  }
}
