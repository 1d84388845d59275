/*
 * Gives typed access to the account screen's views and switches its buttons by sign-in state.
 * inflate always inflates detached, adds the root to the parent itself when asked, then hands the
 * view to bind, which wraps it. The constructor then finds the toolbar and five buttons under the
 * root by id. The root FrameLayout also serves as the container field.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader_west.R;

public final class FragmentAccountBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout accountFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button accountSignInButton;

  @NonNull
  public final Button accountMyPublishedBooksButton;

  @NonNull
  public final Button accountSettingsButton;

  @NonNull
  public final Button accountHelpButton;

  @NonNull
  public final Button accountSignOutButton;

  /**
   * When built through bind, both arguments are the same FrameLayout; each child field is looked
   * up once here and never refreshed.
   */
  private FragmentAccountBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout accountFragmentContainer) {
    this.rootView = rootView;
    this.accountFragmentContainer = accountFragmentContainer;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.accountSignInButton = rootView.findViewById(R.id.account_sign_in_button);
    this.accountMyPublishedBooksButton = rootView.findViewById(R.id.account_my_published_books_button);
    this.accountSettingsButton = rootView.findViewById(R.id.account_settings_button);
    this.accountHelpButton = rootView.findViewById(R.id.account_help_button);
    this.accountSignOutButton = rootView.findViewById(R.id.account_sign_out_button);
  }

  /**
   * The layout's user variable: signed out shows only the sign-in button, signed in shows the
   * published books and sign-out buttons instead.
   */
  public void setUser(@Nullable UserModel user) {
    // Only null counts as signed out: setUser(null) shows the sign-in button and hides the other
    // two, and any non-null user does the reverse; settings and help are left as they are.
    boolean signedIn = user != null;
    accountSignInButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    accountMyPublishedBooksButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    accountSignOutButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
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
    // attachToParent true needs a non-null parent, because addView is called on it directly; the
    // inflater never attaches, so the root is added only once.
    View root = inflater.inflate(R.layout.fragment_account_composed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null view fails here with a named exception
    // rather than later in the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a FrameLayout, or this cast throws ClassCastException.
    FrameLayout accountFragmentContainer = (FrameLayout) rootView;

    return new FragmentAccountBinding((FrameLayout) rootView, accountFragmentContainer);
  }
}
