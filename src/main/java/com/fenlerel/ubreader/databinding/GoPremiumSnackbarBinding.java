/*
 * Binds the go_premium_snackbar layout, exposing a remove-ads text button, an image, and the root
 * ConstraintLayout under two names. inflate builds the view detached, attaches it only on request,
 * and passes the root to bind. bind resolves the two child ids in turn. If either one is absent,
 * bind stops at the first gap and throws a NullPointerException naming that id, so callers never
 * receive a binding with null fields.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.ubreader_west.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GoPremiumSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRemoveAdsPremiumSnackbar;

  /**
   * Holds the root view, the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout goPremiumSnackbarContentWrapper;

  @NonNull
  public final ImageView purchaseBookImg;

  private GoPremiumSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRemoveAdsPremiumSnackbar,
      @NonNull ConstraintLayout goPremiumSnackbarContentWrapper, @NonNull ImageView purchaseBookImg) {
    this.rootView = rootView;
    this.btnRemoveAdsPremiumSnackbar = btnRemoveAdsPremiumSnackbar;
    this.goPremiumSnackbarContentWrapper = goPremiumSnackbarContentWrapper;
    this.purchaseBookImg = purchaseBookImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoPremiumSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoPremiumSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attach is false, so root is the inflated
    // layout itself and can be cast in bind.
    View root = inflater.inflate(R.layout.go_premium_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoPremiumSnackbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure reports the missing view.
    int id;
    missingId: {
      id = R.id.btn_remove_ads_premium_snackbar;
      TextView btnRemoveAdsPremiumSnackbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAdsPremiumSnackbar == null) {
        break missingId;
      }

      // The root view itself is the content wrapper.
      ConstraintLayout goPremiumSnackbarContentWrapper = (ConstraintLayout) rootView;

      // The wrapper assignment between the two lookups needs no null check, since it is the root
      // that was passed in; only the image still has to be found.
      id = R.id.purchase_book_img;
      ImageView purchaseBookImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseBookImg == null) {
        break missingId;
      }

      return new GoPremiumSnackbarBinding((ConstraintLayout) rootView, btnRemoveAdsPremiumSnackbar,
          goPremiumSnackbarContentWrapper, purchaseBookImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
