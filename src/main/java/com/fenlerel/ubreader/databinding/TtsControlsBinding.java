/*
 * Abstract data-binding base for the fragment_tts_controls layout. It holds nine view references,
 * a nested ReadingProgressBinding and two bindable LiveData variables: a title string and a pair
 * of integers for page progress. Their setters are abstract, so a concrete binding class provides
 * the storage and update logic. Each static inflate and bind overload fills in the default
 * DataBindingComponent where none is given. It then calls ViewDataBinding.inflateInternal or bind
 * with this layout's ID and casts the result.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenlerel.ubreader.reader.widgets.CustomSeekBar;
import com.fenlerel.ubreader_west.R;

import kotlin.Pair;

/**
 * Callers obtain an instance through the static factories, since the constructor is protected.
 */
public abstract class TtsControlsBinding extends ViewDataBinding {
  /* Binding data - START */
  @Bindable
  protected LiveData<String> titleText;
  /**
   * A pair of two integers that the layout reads for page progress.
   */
  @Bindable
  protected LiveData<Pair<Integer, Integer>> pageProgress;
  /* Binding data - END */

  @NonNull
  public final ImageView fastForward;
  @NonNull
  public final ImageView fragmentTtsFastIv;
  @NonNull
  public final ImageView playPause;
  @NonNull
  public final View fragmentTtsPlaybackSpeedBg;
  @NonNull
  public final CustomSeekBar playbackSpeedSeekBar;
  @NonNull
  public final ImageView rewind;
  @NonNull
  public final ImageView skipNext;
  @NonNull
  public final ImageView skipPrevious;
  @NonNull
  public final ImageView fragmentTtsSlowIv;
  /**
   * Binding for the included reading-progress layout, exposed so its views can be reached through
   * this object.
   */
  @NonNull
  public final ReadingProgressBinding readingProgress;

  /**
   * localFieldCount tells the base class how many observable fields the concrete binding tracks.
   */
  protected TtsControlsBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView fastForward, ImageView fragmentTtsFastIv,
      ImageView playPause, View fragmentTtsPlaybackSpeedBg,
      CustomSeekBar playbackSpeedSeekBar, ImageView rewind,
      ImageView skipNext, ImageView skipPrevious,
      ImageView fragmentTtsSlowIv, ReadingProgressBinding readingProgress) {
    super(bindingComponent, root, localFieldCount);
    this.fastForward = fastForward;
    this.fragmentTtsFastIv = fragmentTtsFastIv;
    this.playPause = playPause;
    this.fragmentTtsPlaybackSpeedBg = fragmentTtsPlaybackSpeedBg;
    this.playbackSpeedSeekBar = playbackSpeedSeekBar;
    this.rewind = rewind;
    this.skipNext = skipNext;
    this.skipPrevious = skipPrevious;
    this.fragmentTtsSlowIv = fragmentTtsSlowIv;
    this.readingProgress = readingProgress;
  }

  /**
   * Left abstract; the concrete binding class supplies the body.
   */
  public abstract void setPageProgress(@Nullable LiveData<Pair<Integer, Integer>> pageProgress);

  public abstract void setTitleText(@Nullable LiveData<String> titleText);

  @NonNull
  public static TtsControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtsControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TtsControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout ID producing a TtsControlsBinding subclass.
    return (TtsControlsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tts_controls, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated

  public static TtsControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (TtsControlsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tts_controls, null, false, component);
  }

  public static TtsControlsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TtsControlsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind helper with this layout ID, then casts the
    // result.
    return (TtsControlsBinding)bind(component, view, R.layout.fragment_tts_controls);
  }

  /**
   * Returns null while the field has no value assigned.
   */
  @Nullable
  public LiveData<Pair<Integer, Integer>> getPageProgress() {
    return pageProgress;
  }

  @Nullable
  public LiveData<String> getTitleText() {
    return titleText;
  }
}
