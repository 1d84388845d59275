/*
 * Binds the reading controls layout. Its root is a merge tag, so its views go straight into a
 * caller's container and have no root of their own. inflate therefore requires a parent and binds
 * against it, while bind searches whatever view already holds the merged children. All five child
 * views are required, and the first one missing stops the lookup with an exception naming its id.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenlerel.ubreader_west.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReadingControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout adViewHolder;

  @NonNull
  public final ShimmerFrameLayout adViewHolderShimmer;

  @NonNull
  public final FrameLayout adWrapper;

  @NonNull
  public final CardView bottomInfoBarAndBannerWrapper;

  @NonNull
  public final CoordinatorLayout frReadingContainerFullscreen;

  /**
   * rootView is the container the controls were merged into, not a view declared by this layout.
   */
  private ReadingControlsBinding(@NonNull View rootView, @NonNull FrameLayout adViewHolder,
      @NonNull ShimmerFrameLayout adViewHolderShimmer, @NonNull FrameLayout adWrapper,
      @NonNull CardView bottomInfoBarAndBannerWrapper,
      @NonNull CoordinatorLayout frReadingContainerFullscreen) {
    this.rootView = rootView;
    this.adViewHolder = adViewHolder;
    this.adViewHolderShimmer = adViewHolderShimmer;
    this.adWrapper = adWrapper;
    this.bottomInfoBarAndBannerWrapper = bottomInfoBarAndBannerWrapper;
    this.frReadingContainerFullscreen = frReadingContainerFullscreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the merged children to that parent.
    inflater.inflate(R.layout.merge_reading_controls, parent);
    // The parent now holds the controls, so it is the view searched for them and becomes the
    // binding's root.
    return bind(parent);
  }

  @NonNull
  public static ReadingControlsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.adViewHolder;
      // The search covers the views below rootView, not rootView itself, so a control that sits at
      // any depth inside it is found.
      FrameLayout adViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (adViewHolder == null) {
        break missingId;
      }

      id = R.id.adViewHolderShimmer;
      ShimmerFrameLayout adViewHolderShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adViewHolderShimmer == null) {
        break missingId;
      }

      id = R.id.adWrapper;
      FrameLayout adWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.bottomInfoBarAndBannerWrapper;
      CardView bottomInfoBarAndBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoBarAndBannerWrapper == null) {
        break missingId;
      }

      id = R.id.fr_reading_container_fullscreen;
      CoordinatorLayout frReadingContainerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (frReadingContainerFullscreen == null) {
        break missingId;
      }

      return new ReadingControlsBinding((View) rootView, adViewHolder, adViewHolderShimmer, adWrapper,
          bottomInfoBarAndBannerWrapper, frReadingContainerFullscreen);
    }
    // The exception names the first missing id in lookup order, which begins with adViewHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
