/*
 * Declares the data-binding type for a book cell in a selection grid: four child views plus a
 * bindable book-info value whose setter a concrete subclass supplies. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the grid_item_book_select layout.
 * When no component is passed, the factory substitutes DataBindingUtil's default component. The
 * returned binding is cast to this type.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.fenlerel.ubreader_west.R;

public abstract class GridItemBookSelectBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setBookInfo and read back by getBookInfo; it stays null until a
   * value is set.
   */
  @Bindable
  protected Media365BookInfo bookInfo;

  @NonNull
  public final FrameLayout itemBookSelectContent;

  @NonNull
  public final ImageView itemBookSelectCover;

  @NonNull
  public final View itemBookSelectSelection;

  @NonNull
  public final TextView itemBookSelectTitle;

  /**
   * _localFieldCount tells the base class how many observable fields it may track for this layout.
   */
  protected GridItemBookSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemBookSelectContent, ImageView itemBookSelectCover, View itemBookSelectSelection,
      TextView itemBookSelectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBookSelectContent = itemBookSelectContent;
    this.itemBookSelectCover = itemBookSelectCover;
    this.itemBookSelectSelection = itemBookSelectSelection;
    this.itemBookSelectTitle = itemBookSelectTitle;
  }

  public abstract void setBookInfo(@Nullable Media365BookInfo bookInfo);

  @Nullable
  public Media365BookInfo getBookInfo() {
    return bookInfo;
  }

  @NonNull
  public static GridItemBookSelectBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GridItemBookSelectBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridItemBookSelectBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The cast holds because inflating this layout id yields a subclass of this binding type.
    return (GridItemBookSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.grid_item_book_select, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static GridItemBookSelectBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent supplying layout params.
    return (GridItemBookSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.grid_item_book_select, null, false, component);
  }

  public static GridItemBookSelectBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridItemBookSelectBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here, not anything read from the view, selects the binding class to
    // build.
    return (GridItemBookSelectBinding)ViewDataBinding.bind(component, view, R.layout.grid_item_book_select);
  }
}
