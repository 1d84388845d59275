/*
 * Abstract data binding holder for the sign_in_social_buttons layout, holding the connect-with
 * label, the email, facebook and google buttons, and the bound SignInViewModel. Every inflate and
 * bind overload reaches ViewDataBinding's static helpers with this layout id, and the result is a
 * concrete subclass because this class is abstract. That subclass implements setViewModel and
 * fills mViewModel, which getViewModel returns. Overloads without a component pass
 * DataBindingUtil's default one to the deprecated variants.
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

import com.fenlerel.ubreader_west.R;

import app.signin.viewmodel.SignInViewModel;

public abstract class SignInSocialButtonsBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectWithLabel;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  /**
   * Null until a view model is given to the subclass setter.
   */
  @Bindable
  protected SignInViewModel mViewModel;

  /**
   * Constructor parameters carry a signIn prefix that the public fields drop, for example
   * signInEmailButton becomes emailButton.
   */
  protected SignInSocialButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView signInConnectWithLabel, Button signInEmailButton, Button signInFacebookButton,
      Button signInGoogleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectWithLabel = signInConnectWithLabel;
    this.emailButton = signInEmailButton;
    this.facebookButton = signInFacebookButton;
    this.googleButton = signInGoogleButton;
  }

  public abstract void setViewModel(@Nullable SignInViewModel viewModel);

  @Nullable
  public SignInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SignInSocialButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInSocialButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignInSocialButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignInSocialButtonsBinding>inflateInternal(inflater, R.layout.sign_in_social_buttons, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SignInSocialButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return ViewDataBinding.<SignInSocialButtonsBinding>inflateInternal(inflater, R.layout.sign_in_social_buttons, null, false, component);
  }

  public static SignInSocialButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignInSocialButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this holder type.
    return (SignInSocialButtonsBinding)bind(component, view, R.layout.sign_in_social_buttons);
  }
}
