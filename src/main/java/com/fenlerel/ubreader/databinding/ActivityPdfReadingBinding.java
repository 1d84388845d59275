package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModel;
import com.fenlerel.ubreader.reader.NonTouchConsumingDrawerLayout;
import com.fenlerel.ubreader.reader.pdf.PDFImageView;
import com.fenlerel.ubreader.reader.pdf.PannableZoomableIV;
import com.fenlerel.ubreader_west.R;

/**
 * Data-binding class for activity_pdf_reading, bound to a ReadingViewModel. A subclass supplies
 * setViewModel.
 */
public abstract class ActivityPdfReadingBinding extends ViewDataBinding {
  @NonNull
  public final PannableZoomableIV fullscreenContent;

  @NonNull
  public final PDFImageView fullscreenContentHighQuality;

  /**
   * This is the binding of an included layout, not a View. Its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final NavViewBinding navView;

  /**
   * This is also a nested binding for an included layout.
   */
  @NonNull
  public final ThinProgressBarContainerBinding openBookProgressBar;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final CoordinatorLayout readingCoordinatorLayout;

  @NonNull
  public final NonTouchConsumingDrawerLayout readingDrawer;

  /**
   * Null until setViewModel is called, so getViewModel may return null.
   */
  @Bindable
  protected ReadingViewModel mViewModel;

  /**
   * Arguments are positional and are stored in declaration order. The incNavView argument ends up
   * in navView.
   */
  protected ActivityPdfReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PannableZoomableIV fullscreenContent, PDFImageView fullscreenContentHighQuality,
      NavViewBinding incNavView, ThinProgressBarContainerBinding openBookProgressBar,
      FrameLayout pageContainer, CoordinatorLayout readingCoordinatorLayout,
      NonTouchConsumingDrawerLayout readingDrawer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullscreenContent = fullscreenContent;
    this.fullscreenContentHighQuality = fullscreenContentHighQuality;
    this.navView = incNavView;
    this.openBookProgressBar = openBookProgressBar;
    this.pageContainer = pageContainer;
    this.readingCoordinatorLayout = readingCoordinatorLayout;
    this.readingDrawer = readingDrawer;
  }

  public abstract void setViewModel(@Nullable ReadingViewModel viewModel);

  @Nullable
  public ReadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPdfReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes DataBindingUtil.getDefaultComponent(). Only the deprecated overloads
    // accept an explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPdfReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPdfReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which generated binding inflateInternal produces. It must stay
    // activity_pdf_reading for this return type.
    return ViewDataBinding.<ActivityPdfReadingBinding>inflateInternal(inflater, R.layout.activity_pdf_reading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPdfReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfReadingBinding>inflateInternal(inflater, R.layout.activity_pdf_reading, null, false, component);
  }

  public static ActivityPdfReadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPdfReadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from activity_pdf_reading.
    return (ActivityPdfReadingBinding)bind(component, view, R.layout.activity_pdf_reading);
  }
}
