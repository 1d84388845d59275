/*
 * Holds typed references to the name text and profile image of the account profile layout, plus
 * the user variable that fills them. Every inflate and bind overload ends in a ViewDataBinding
 * call with the account_profile_info layout id and casts the result to this type, so the concrete
 * subclass for that layout does the view lookup. The short overloads only supply DataBindingUtil's
 * default component. setUser is abstract, so the subclass decides how a new user is stored in
 * mUser and applied to the views, while getUser only reads it back.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader_west.R;

public abstract class AccountProfileInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final ImageView accountProfileImage;

  /**
   * Current user model; null until the subclass's setUser stores one, and getUser returns whatever
   * it last stored here.
   */
  @Bindable
  protected UserModel mUser;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its listener slots for observed
   * fields from it.
   */
  protected AccountProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountNameText, ImageView accountProfileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameText = accountNameText;
    this.accountProfileImage = accountProfileImage;
  }

  public abstract void setUser(@Nullable UserModel user);

  @Nullable
  public UserModel getUser() {
    return mUser;
  }

  @NonNull
  public static AccountProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (AccountProfileInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_profile_info, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AccountProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (AccountProfileInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_profile_info, root, attachToRoot, bindingComponent);
  }

  public static AccountProfileInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountProfileInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (AccountProfileInfoBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.account_profile_info);
  }
}
