/*
 * Gives the user-marks list layout's empty-state text and RecyclerView as typed fields. The static
 * factories create or attach a binding through ViewDataBinding using this layout id. The overloads
 * without a component pass the default data binding component. The concrete binding is supplied by
 * the data binding mapper for this layout.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.ubreader_west.R;

public abstract class FragmentUserMarksListBinding extends ViewDataBinding {
  @NonNull
  public final TextView userMarksEmptyMessage;

  @NonNull
  public final RecyclerView userMarksRecyclerView;

  protected FragmentUserMarksListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView userMarksEmptyMessage, RecyclerView userMarksRecyclerView) {
    // _localFieldCount is the number of observable fields the subclass tracks; the implementation
    // here passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.userMarksEmptyMessage = userMarksEmptyMessage;
    this.userMarksRecyclerView = userMarksRecyclerView;
  }

  @NonNull
  public static FragmentUserMarksListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and does not attach to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserMarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserMarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the mapper creates for it, so
    // the result is only ever this type.
    return ViewDataBinding.<FragmentUserMarksListBinding>inflateInternal(inflater, R.layout.fragment_user_marks_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentUserMarksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMarksListBinding>inflateInternal(inflater, R.layout.fragment_user_marks_list, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static FragmentUserMarksListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserMarksListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from fragment_user_marks_list.
    return (FragmentUserMarksListBinding)bind(component, view, R.layout.fragment_user_marks_list);
  }
}
