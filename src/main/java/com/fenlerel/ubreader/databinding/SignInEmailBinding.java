/*
 * Declares the data-binding contract for the sign_in_email layout: five view fields, a bindable
 * SignInViewModel slot and static factories. Each inflate overload without a component fills in
 * DataBindingUtil's default component and calls the deprecated overload that takes one, which
 * hands the layout id to ViewDataBinding.inflateInternal. bind works the same way through
 * ViewDataBinding.bind. The data-binding library picks the concrete subclass for the layout, and
 * that subclass supplies setViewModel.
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

public abstract class SignInEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView createNewAccount;

  @NonNull
  public final TextInputEditText etUserEmail;

  @NonNull
  public final TextInputEditText etUserPassword;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final Button signIn;

  /**
   * Assigned by the subclass's setViewModel; getViewModel only reads it, and it may be null.
   */
  @Bindable
  protected SignInViewModel mViewModel;

  protected SignInEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createNewAccount, TextInputEditText etUserEmail, TextInputEditText etUserPassword,
      TextView forgotPassword, Button signIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createNewAccount = createNewAccount;
    this.etUserEmail = etUserEmail;
    this.etUserPassword = etUserPassword;
    this.forgotPassword = forgotPassword;
    this.signIn = signIn;
  }

  public abstract void setViewModel(@Nullable SignInViewModel viewModel);

  @Nullable
  public SignInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SignInEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component typed as Object.
   */
  @Deprecated
  @NonNull
  public static SignInEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attach false, so the returned binding's root is not attached to
    // anything.
    return ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_email, null, false, component);
  }

  @NonNull
  public static SignInEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component typed as Object.
   */
  @Deprecated
  @NonNull
  public static SignInEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.sign_in_email, root, attachToRoot, component);
  }

  public static SignInEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component typed as Object.
   */
  @Deprecated
  public static SignInEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from sign_in_email; ViewDataBinding.bind receives
    // that layout id so it can build the matching binding.
    return (SignInEmailBinding)ViewDataBinding.bind(component, view, R.layout.sign_in_email);
  }
}
