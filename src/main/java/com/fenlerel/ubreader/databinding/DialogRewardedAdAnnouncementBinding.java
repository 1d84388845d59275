/*
 * Wraps the rewarded-ad announcement dialog, whose LinearLayout root holds a close button and a
 * message. inflate creates the layout and calls bind. bind looks up both children by id and throws
 * a NullPointerException that names the first one not found. The two ids are taken from two
 * different resource classes.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class DialogRewardedAdAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView message;

  private DialogRewardedAdAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedAdAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedAdAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. Attaching it
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rewarded_ad_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedAdAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This id comes from the com.fenlerel.pdf.core R class, so the layout has to use that
      // module's id, not one declared in this package.
      id = com.fenlerel.pdf.core.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, so the layout must have that root type.
      return new DialogRewardedAdAnnouncementBinding((LinearLayout) rootView, closeButton, message);
    }
    // getResourceName resolves the id through the root's resources, so it can name ids from either
    // resource class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
