/*
 * Gives typed access to the views of the ad placeholder shimmer layout. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind finds the app icon, body,
 * call-to-action and headline children by id and stores them with the root in final fields. bind
 * can also be called on a view inflated elsewhere, and the binding never looks its views up again
 * after construction.
 */
package com.fenlerel.ubreader.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.ubreader_west.R;

public final class AdPlaceholderShimmerBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final View adPlaceholderAppIcon;

  /**
   * May be null, because bind stores whatever the body lookup returns without testing it, so
   * callers must check this field before using it.
   */
  @androidx.annotation.Nullable
  public final TextView adPlaceholderBody;

  @androidx.annotation.NonNull
  public final View adPlaceholderCallToAction;

  @androidx.annotation.NonNull
  public final View adPlaceholderHeadline;

  private AdPlaceholderShimmerBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull View adPlaceholderAppIcon,
      @androidx.annotation.Nullable TextView adPlaceholderBody,
      @androidx.annotation.NonNull View adPlaceholderCallToAction,
      @androidx.annotation.NonNull View adPlaceholderHeadline) {
    this.rootView = rootView;
    this.adPlaceholderAppIcon = adPlaceholderAppIcon;
    this.adPlaceholderBody = adPlaceholderBody;
    this.adPlaceholderCallToAction = adPlaceholderCallToAction;
    this.adPlaceholderHeadline = adPlaceholderHeadline;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AdPlaceholderShimmerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AdPlaceholderShimmerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false because with true inflate would return the parent rather
    // than the layout root, and bind would then search the wrong view; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.ad_placeholder_shimmer_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AdPlaceholderShimmerBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up the child views; the body text is optional, the first missing required one is reported.
    int id;
    // The labeled block lets each failed lookup break out with id still holding the id that
    // failed, so the code after the block can report it.
    missingId: {
      id = R.id.ad_placeholder_app_icon;
      View adPlaceholderAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholderAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_placeholder_body;
      TextView adPlaceholderBody = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ad_placeholder_call_to_action;
      View adPlaceholderCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholderCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_placeholder_headline;
      View adPlaceholderHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholderHeadline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so calling bind on a root of another class throws
      // ClassCastException.
      return new AdPlaceholderShimmerBinding((ConstraintLayout) rootView, adPlaceholderAppIcon,
          adPlaceholderBody, adPlaceholderCallToAction, adPlaceholderHeadline);
    }
    // Reached only through a break; for example, if the headline lookup returns null, id equals
    // R.id.ad_placeholder_headline and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
