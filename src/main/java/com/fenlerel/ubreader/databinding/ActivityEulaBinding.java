/*
 * Gives typed access to the four views of the EULA screen layout. Both inflate overloads inflate
 * the layout and then call bind. bind looks up each child view by id and wraps them with the root,
 * which it casts to ConstraintLayout. If any required view is absent, bind throws a
 * NullPointerException that names the missing resource.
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

public final class ActivityEulaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView termsMessage;

  private ActivityEulaBinding(@NonNull ConstraintLayout rootView, @NonNull Button eulaAcceptBtn,
      @NonNull ImageView eulaLogo, @NonNull TextView eulaMessage,
      @NonNull TextView eulaTermsMessage) {
    this.rootView = rootView;
    this.acceptButton = eulaAcceptBtn;
    this.logo = eulaLogo;
    this.message = eulaMessage;
    this.termsMessage = eulaTermsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards. With
    // attachToRoot true, inflate would return the parent, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    // Passing true here with a null parent fails at addView, so attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that
    // failed. The error message below therefore names the first missing view, in the order checked
    // here.
    missingId: {
      id = R.id.eula_accept_btn;
      Button eulaAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (eulaAcceptBtn == null) {
        break missingId;
      }

      id = R.id.eula_logo;
      ImageView eulaLogo = ViewBindings.findChildViewById(rootView, id);
      if (eulaLogo == null) {
        break missingId;
      }

      id = R.id.eula_message;
      TextView eulaMessage = ViewBindings.findChildViewById(rootView, id);
      if (eulaMessage == null) {
        break missingId;
      }

      id = R.id.eula_terms_message;
      TextView eulaTermsMessage = ViewBindings.findChildViewById(rootView, id);
      if (eulaTermsMessage == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityEulaBinding((ConstraintLayout) rootView, eulaAcceptBtn, eulaLogo,
          eulaMessage, eulaTermsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
