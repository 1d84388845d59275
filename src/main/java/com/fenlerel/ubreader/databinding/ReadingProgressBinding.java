/*
 * Binds the reading progress layout. It exposes the seek bar and two text views, and holds two
 * LiveData sources: a pair of integers for progress info and a string for the chapter title. The
 * class is abstract, so the subclass implements the setters, while the getters here only return
 * the stored fields. The inflate and bind overloads pass the layout id to the data binding library
 * and use the default component when none is given.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenlerel.ubreader_west.R;

import kotlin.Pair;

/**
 * A view binding class for the resource merge_reading_progress.xml.
 */
public abstract class ReadingProgressBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar progressSeekbar;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvSeekProgressInfo;

  /**
   * Null until a source is set; getProgressInfo returns it unchanged.
   */
  @Bindable
  protected LiveData<Pair<Integer, Integer>> mProgressInfo;

  @Bindable
  protected LiveData<String> mChapterTitle;

  protected ReadingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar progressSeekbar, TextView tvChapterTitle, TextView tvSeekProgressInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressSeekbar = progressSeekbar;
    this.tvChapterTitle = tvChapterTitle;
    this.tvSeekProgressInfo = tvSeekProgressInfo;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setProgressInfo(@Nullable LiveData<Pair<Integer, Integer>> progressInfo);

  @Nullable
  public LiveData<Pair<Integer, Integer>> getProgressInfo() {
    return mProgressInfo;
  }

  public abstract void setChapterTitle(@Nullable LiveData<String> chapterTitle);

  /**
   * Returns the stored source itself, not its current value, so callers observe it or read
   * getValue themselves.
   */
  @Nullable
  public LiveData<String> getChapterTitle() {
    return mChapterTitle;
  }

  @NonNull
  public static ReadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReadingProgressBinding>inflateInternal(inflater, R.layout.merge_reading_progress, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ReadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root, because no parent is given.
    return ViewDataBinding.<ReadingProgressBinding>inflateInternal(inflater, R.layout.merge_reading_progress, null, false, component);
  }

  public static ReadingProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadingProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from merge_reading_progress, since the layout id decides which binding
    // the library returns.
    return (ReadingProgressBinding)bind(component, view, R.layout.merge_reading_progress);
  }
}
