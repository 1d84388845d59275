/*
 * Binds the forgot-password layout: an email field, a reset button and a create-account text view,
 * plus a SignInViewModel variable the layout can read. The class is abstract. The subclass
 * implements setViewModel, and the inflate and bind overloads go through the layout id, using the
 * default component unless one is passed.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

/**
 * A view binding class for the resource sign_forgot_password.xml.
 */
public abstract class SignForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView createNewAccount;

  @NonNull
  public final TextInputEditText etUserEmail;

  @NonNull
  public final Button resetPassword;

  /**
   * Null until a model is set; getViewModel returns it as is.
   */
  @Bindable
  protected SignInViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass needs; the views arrive
   * already found by the library.
   */
  protected SignForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createNewAccount, TextInputEditText etUserEmail, Button resetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createNewAccount = createNewAccount;
    this.etUserEmail = etUserEmail;
    this.resetPassword = resetPassword;
  }

  public abstract void setViewModel(@Nullable SignInViewModel viewModel);

  @Nullable
  public SignInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SignForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot takes effect only when root is non-null.
    return ViewDataBinding.<SignForgotPasswordBinding>inflateInternal(inflater, R.layout.sign_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SignForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SignForgotPasswordBinding>inflateInternal(inflater, R.layout.sign_forgot_password, null, false, component);
  }

  public static SignForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of sign_forgot_password for the library to return this binding
    // type.
    return (SignForgotPasswordBinding)bind(component, view, R.layout.sign_forgot_password);
  }
}
