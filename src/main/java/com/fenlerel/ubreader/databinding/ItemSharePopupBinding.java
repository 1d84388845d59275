/*
 * Holds the root `ConstraintLayout`, a Lottie icon and a text view of the share popup item layout.
 * `inflate` creates the layout and then calls `bind`, and `bind` looks up each child by ID and
 * fails fast if one is absent.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.abt.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSharePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final TextView text;

  private ItemSharePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so `bind` always receives the
    // layout's own root rather than the parent. When `attachToParent` is true, `parent` must be
    // non-null.
    View root = inflater.inflate(com.fenlerel.ubreader_west.R.layout.item_share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePopupBinding bind(@NonNull View rootView) {
    int id;
    // Each `break` leaves the labeled block with `id` still holding the ID that was not found, and
    // the code after the block reports that ID.
    missingId: {
      id = R.id.icon;
      LottieAnimationView icon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a `ConstraintLayout`.
      return new ItemSharePopupBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view by its resource name, for example "…:id/text", in the exception
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
