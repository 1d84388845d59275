/*
 * Wraps the disliked-rating screen layout: a message text, a sad-face image and two buttons,
 * exposed as final fields. Screen code fills them and attaches click handlers. All inflation goes
 * through bind, which resolves the four children in a fixed order and either builds the holder or
 * reports the first missing ID.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

/**
 * Holds views only; nothing here sets text or listeners, so callers work directly on the public
 * fields.
 */
public final class RateUsDislikedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rateUsDislikedMessageTv;

  @NonNull
  public final Button rateUsDislikedNotNowBtn;

  @NonNull
  public final ImageView rateUsDislikedSadFace;

  @NonNull
  public final Button rateUsDislikedSureBtn;

  private RateUsDislikedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rateUsDislikedMessageTv, @NonNull Button rateUsDislikedNotNowBtn,
      @NonNull ImageView rateUsDislikedSadFace, @NonNull Button rateUsDislikedSureBtn) {
    this.rootView = rootView;
    this.rateUsDislikedMessageTv = rateUsDislikedMessageTv;
    this.rateUsDislikedNotNowBtn = rateUsDislikedNotNowBtn;
    this.rateUsDislikedSadFace = rateUsDislikedSadFace;
    this.rateUsDislikedSureBtn = rateUsDislikedSureBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDislikedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsDislikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to generate the root's layout params; attaching happens on the
    // next line.
    View root = inflater.inflate(R.layout.fragment_rate_us_disliked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDislikedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: message, not-now button, sad face, sure button. If several are
      // missing, only the first in this order is reported. Each assignment to id comes before its
      // search, so the failure path can name it.
      id = R.id.rate_us_disliked_message_tv;
      TextView rateUsDislikedMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (rateUsDislikedMessageTv == null) {
        break missingId;
      }

      id = R.id.rate_us_disliked_not_now_btn;
      Button rateUsDislikedNotNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateUsDislikedNotNowBtn == null) {
        break missingId;
      }

      id = R.id.rate_us_disliked_sad_face;
      ImageView rateUsDislikedSadFace = ViewBindings.findChildViewById(rootView, id);
      if (rateUsDislikedSadFace == null) {
        break missingId;
      }

      id = R.id.rate_us_disliked_sure_btn;
      Button rateUsDislikedSureBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateUsDislikedSureBtn == null) {
        break missingId;
      }

      return new RateUsDislikedBinding((ConstraintLayout) rootView, rateUsDislikedMessageTv,
          rateUsDislikedNotNowBtn, rateUsDislikedSadFace, rateUsDislikedSureBtn);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. A
    // NullPointerException signals that a required view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
