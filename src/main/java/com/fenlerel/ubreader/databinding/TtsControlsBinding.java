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
 * Binding for fragment_tts_controls. It holds the playback controls, the speed seek bar and the
 * included reading-progress binding.
 */
public abstract class TtsControlsBinding extends ViewDataBinding {
  /* Binding data - START */
  @Bindable
  protected LiveData<String> textLiveData;
  /**
   * A Kotlin Pair is immutable, so each speed change must post a new Pair to reach the views.
   */
  @Bindable
  protected LiveData<Pair<Integer, Integer>> speedLiveData;
  /* Binding data - END */

  @NonNull
  public final ImageView fragmentTtsFastForward;
  @NonNull
  public final ImageView fragmentTtsFastIv;
  @NonNull
  public final ImageView fragmentTtsPlayPause;
  @NonNull
  public final View fragmentTtsPlaybackSpeedBg;
  @NonNull
  public final CustomSeekBar fragmentTtsPlaybackSpeedSeekBar;
  @NonNull
  public final ImageView fragmentTtsRewind;
  @NonNull
  public final ImageView fragmentTtsSkipNext;
  @NonNull
  public final ImageView fragmentTtsSkipPrevious;
  @NonNull
  public final ImageView fragmentTtsSlowIv;
  /**
   * This is an included layout's binding, so its views are reached through it rather than as
   * fields here.
   */
  @NonNull
  public final ReadingProgressBinding readingProgress;

  /**
   * Seven ImageView parameters sit close together. Swapping two still compiles but rewires
   * controls such as rewind and fast forward, so keep the order in step with the fields.
   */
  protected TtsControlsBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView fragmentTtsFastForward, ImageView fragmentTtsFastIv,
      ImageView fragmentTtsPlayPause, View fragmentTtsPlaybackSpeedBg,
      CustomSeekBar fragmentTtsPlaybackSpeedSeekBar, ImageView fragmentTtsRewind,
      ImageView fragmentTtsSkipNext, ImageView fragmentTtsSkipPrevious,
      ImageView fragmentTtsSlowIv, ReadingProgressBinding readingProgress) {
    super(bindingComponent, root, localFieldCount);
    this.fragmentTtsFastForward = fragmentTtsFastForward;
    this.fragmentTtsFastIv = fragmentTtsFastIv;
    this.fragmentTtsPlayPause = fragmentTtsPlayPause;
    this.fragmentTtsPlaybackSpeedBg = fragmentTtsPlaybackSpeedBg;
    this.fragmentTtsPlaybackSpeedSeekBar = fragmentTtsPlaybackSpeedSeekBar;
    this.fragmentTtsRewind = fragmentTtsRewind;
    this.fragmentTtsSkipNext = fragmentTtsSkipNext;
    this.fragmentTtsSkipPrevious = fragmentTtsSkipPrevious;
    this.fragmentTtsSlowIv = fragmentTtsSlowIv;
    this.readingProgress = readingProgress;
  }

  public abstract void setSpeedLiveData(@Nullable LiveData<Pair<Integer, Integer>> speedLiveData);

  public abstract void setTextLiveData(@Nullable LiveData<String> textLiveData);

  @NonNull
  public static TtsControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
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
    // The cast holds only while fragment_tts_controls is bound to a TtsControlsBinding subclass.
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
    // The view must be the root inflated from fragment_tts_controls.
    return (TtsControlsBinding)bind(component, view, R.layout.fragment_tts_controls);
  }

  @Nullable
  public LiveData<Pair<Integer, Integer>> getSpeedLiveData() {
    return speedLiveData;
  }

  @Nullable
  public LiveData<String> getTextLiveData() {
    return textLiveData;
  }
}
