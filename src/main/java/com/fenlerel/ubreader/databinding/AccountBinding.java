/*
 * Declares the data-binding type for the account layout: its two view fields, the user variable
 * and static factories. The factories inflate or bind R.layout.account with DataBindingUtil's
 * default component. AccountBindingImpl supplies setUser and the rebinding; getUser only returns
 * the stored field.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader.signin.domain.models.UserModel;
import com.fenlerel.ubreader_west.R;

/**
 * Data-binding base for account: the sign-in button, the included account page (content) and the
 * signed-in user as its variable.
 */
public abstract class AccountBinding extends ViewDataBinding {
  @NonNull
  public final AccountContentBinding content;

  @NonNull
  public final Button signInButton;

  /**
   * Null until setUser is first called.
   */
  @Bindable
  protected UserModel mUser;

  /**
   * The view arguments are kept as given; the subclass takes them from the slots of its mapped
   * view array.
   */
  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccountContentBinding content, Button signInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.signInButton = signInButton;
  }

  public abstract void setUser(@Nullable UserModel user);

  @Nullable
  public UserModel getUser() {
    return mUser;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return ViewDataBinding.<AccountBinding>inflateInternal(inflater, R.layout.account, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches, so the caller must add getRoot() to its own view hierarchy.
    return ViewDataBinding.<AccountBinding>inflateInternal(inflater, R.layout.account, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static AccountBinding bind(@NonNull View view) {
    // The view must be the root of an inflated account layout, or the cast fails.
    return (AccountBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account);
  }
}
