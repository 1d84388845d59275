/*
 * Wraps a preference widget layout whose root is a single ImageView that shows the margins value.
 * bind does no lookup, so getRoot and marginsListValueIV both return the root view itself.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

public final class SettingsReadingMarginsPreferenceWidgetBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView marginsListValueIV;

  private SettingsReadingMarginsPreferenceWidgetBinding(@NonNull ImageView rootView,
      @NonNull ImageView marginsListValueIV) {
    this.rootView = rootView;
    this.marginsListValueIV = marginsListValueIV;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsReadingMarginsPreferenceWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsReadingMarginsPreferenceWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterward, so bind always gets the ImageView root and not the
    // parent.
    View root = inflater.inflate(R.layout.settings_reading_margins_preference_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsReadingMarginsPreferenceWidgetBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a root that is not an ImageView fails on
    // the casts below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView marginsListValueIV = (ImageView) rootView;

    return new SettingsReadingMarginsPreferenceWidgetBinding((ImageView) rootView,
        marginsListValueIV);
  }
}
