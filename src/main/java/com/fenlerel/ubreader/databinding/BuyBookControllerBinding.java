/*
 * Gives typed access to the buy-book controller layout: the buy button text, the premium text, the
 * purchase image and the root ConstraintLayout. Both inflate overloads inflate buy_book_controller
 * and pass the new view to bind. bind looks up each required child by id and builds the instance,
 * throwing if any of them is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class BuyBookControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuyBookBuyBookController;

  @NonNull
  public final ConstraintLayout buyBookControllerContentWrapper;

  @NonNull
  public final TextView goPremiumTv;

  @NonNull
  public final ImageView purchaseBookImg;

  private BuyBookControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBuyBookBuyBookController,
      @NonNull ConstraintLayout buyBookControllerContentWrapper, @NonNull TextView goPremiumTv,
      @NonNull ImageView purchaseBookImg) {
    this.rootView = rootView;
    this.btnBuyBookBuyBookController = btnBuyBookBuyBookController;
    this.buyBookControllerContentWrapper = buyBookControllerContentWrapper;
    this.goPremiumTv = goPremiumTv;
    this.purchaseBookImg = purchaseBookImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyBookControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyBookControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterward, so bind receives the inflated root
    // rather than the parent; a true attachToParent with a null parent throws here.
    View root = inflater.inflate(R.layout.buy_book_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyBookControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // first view that was not found.
    missingId: {
      id = R.id.btn_buy_book_buy_book_controller;
      TextView btnBuyBookBuyBookController = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBookBuyBookController == null) {
        break missingId;
      }

      // The content wrapper is the root view itself, so it needs no lookup, and the root must be a
      // ConstraintLayout or the cast fails.
      ConstraintLayout buyBookControllerContentWrapper = (ConstraintLayout) rootView;

      id = R.id.go_premium_tv;
      TextView goPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumTv == null) {
        break missingId;
      }

      id = R.id.purchase_book_img;
      ImageView purchaseBookImg = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBookImg == null) {
        break missingId;
      }

      return new BuyBookControllerBinding((ConstraintLayout) rootView, btnBuyBookBuyBookController,
          buyBookControllerContentWrapper, goPremiumTv, purchaseBookImg);
    }
    // The message carries the resource name of the missing id; for example, it names the purchase
    // image id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
