/*
 * Gives typed access to the snackbar_book_info layout's action button, cover image and message
 * text under a LinearLayout root. inflate creates the layout unattached and passes it to bind.
 * bind finds the action, cover and message in that order and throws NullPointerException naming
 * the first missing view. A root that is not a LinearLayout fails the cast instead.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerel.ubreader_west.R;

public final class SnackbarBookInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final ImageView snackbarCover;

  @NonNull
  public final TextView snackbarMessage;

  private SnackbarBookInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button snackbarBookInfoAction, @NonNull ImageView snackbarBookInfoCover,
      @NonNull TextView snackbarBookInfoMessage) {
    this.rootView = rootView;
    this.snackbarAction = snackbarBookInfoAction;
    this.snackbarCover = snackbarBookInfoCover;
    this.snackbarMessage = snackbarBookInfoMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so bind always receives
    // the snackbar root; with a null parent it must be false.
    View view = inflater.inflate(R.layout.snackbar_book_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SnackbarBookInfoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, if the action and cover exist but the message does not, the error names
    // snackbar_book_info_message.
    int id;
    missingId: {
      id = R.id.snackbar_book_info_action;
      Button snackbarBookInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (snackbarBookInfoAction == null) {
        break missingId;
      }

      id = R.id.snackbar_book_info_cover;
      ImageView snackbarBookInfoCover = ViewBindings.findChildViewById(rootView, id);
      if (snackbarBookInfoCover == null) {
        break missingId;
      }

      id = R.id.snackbar_book_info_message;
      TextView snackbarBookInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (snackbarBookInfoMessage == null) {
        break missingId;
      }

      return new SnackbarBookInfoBinding((LinearLayout) rootView, snackbarBookInfoAction,
          snackbarBookInfoCover, snackbarBookInfoMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
