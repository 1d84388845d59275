package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.reader.renderer.customWidgets.EpubWidget;
import com.fenlerel.ubreader.reader.NonTouchConsumingDrawerLayout;
import com.fenlerel.ubreader_west.R;

/**
 * A view binding class for the resource activity_epub_reading.xml.
 */
public abstract class ActivityEpubReadingBinding extends ViewDataBinding {
  /**
   * Included layouts are exposed as their own binding objects rather than as plain views.
   */
  @NonNull
  public final NavViewBinding incNavView;

  @NonNull
  public final ThinProgressBarContainerBinding openBookProgressBar;

  @NonNull
  public final ConstraintLayout pageBackground;

  @NonNull
  public final EpubWidget pageContainer;

  @NonNull
  public final CoordinatorLayout readingCoordinatorLayout;

  @NonNull
  public final NonTouchConsumingDrawerLayout readingDrawer;

  protected ActivityEpubReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavViewBinding incNavView, ThinProgressBarContainerBinding openBookProgressBar,
      ConstraintLayout pageBackground, EpubWidget pageContainer,
      CoordinatorLayout readingCoordinatorLayout, NonTouchConsumingDrawerLayout readingDrawer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incNavView = incNavView;
    this.openBookProgressBar = openBookProgressBar;
    this.pageBackground = pageBackground;
    this.pageContainer = pageContainer;
    this.readingCoordinatorLayout = readingCoordinatorLayout;
    this.readingDrawer = readingDrawer;
  }

  @NonNull
  public static ActivityEpubReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so it is the same as calling the deprecated overload with
    // getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEpubReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the view is inflated without parent layout params, whatever attachToRoot
    // says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpubReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEpubReadingBinding>inflateInternal(inflater, R.layout.activity_epub_reading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEpubReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached and without parent layout params.
    return ViewDataBinding.<ActivityEpubReadingBinding>inflateInternal(inflater, R.layout.activity_epub_reading, null, false, component);
  }

  public static ActivityEpubReadingBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpubReadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_epub_reading, since the layout id is fixed here and
    // the result is cast to this type.
    return (ActivityEpubReadingBinding)bind(component, view, R.layout.activity_epub_reading);
  }
}
