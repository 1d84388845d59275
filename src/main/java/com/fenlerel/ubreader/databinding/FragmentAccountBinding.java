package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerel.ubreader_west.R;

/**
 * View binding for fragment_account_composed. Its root view is the container.
 */
public final class FragmentAccountBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout accountFragmentContainer;

  private FragmentAccountBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout accountFragmentContainer) {
    this.rootView = rootView;
    this.accountFragmentContainer = accountFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the inflated view itself. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_composed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Fails fast even though the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the container, so both fields hold the same view.
    FrameLayout accountFragmentContainer = (FrameLayout) rootView;

    return new FragmentAccountBinding((FrameLayout) rootView, accountFragmentContainer);
  }
}
