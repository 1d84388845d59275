/*
 * Provides the typed handle for the sign-in screen layout. Its fields give direct access to the
 * screen's views and to the nested bindings for the forgot-password, social-button, email sign-in
 * and email sign-up sections. Two bindable variables hold the presenter and the view model. Every
 * inflate and bind factory resolves to the activity_sign_in layout and uses the default binding
 * component unless one is passed. Because the class is abstract, the object they return is a
 * concrete subclass that implements the two setters.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerel.ubreader_west.R;

import app.book.request.StringPair;
import app.signin.viewmodel.SignInViewModel;

public abstract class ActivitySignInBinding extends ViewDataBinding {

  @NonNull
  public final SignForgotPasswordBinding signForgotPasswordContainer;

  /**
   * Marked nullable because this view need not exist in every configuration of the layout, so
   * check it for null before use; the other nullable fields below follow the same rule.
   */
  @Nullable
  public final View signInBackgroundImage;

  @NonNull
  public final SignInSocialButtonsBinding signInButtonsContainer;

  @NonNull
  public final ImageButton signInCloseButton;

  @NonNull
  public final SignInEmailBinding signInEmailContainer;

  @Nullable
  public final Barrier signInImageBarrier;

  @NonNull
  public final TextView signInLegalNotice;

  @NonNull
  public final ImageView signInLogo;

  @Nullable
  public final CardView signInLogoContainer;

  @Nullable
  public final ImageView signInMainImage;

  @Nullable
  public final Guideline signInMainImageBottomGuide;

  @Nullable
  public final CardView signInMainImageContainer;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final SignUpEmailBinding signUpEmailContainer;

  /**
   * Backing field for the presenter variable, written by the subclass and read back by
   * getPresenter.
   */
  @Bindable
  protected StringPair mPresenter;

  @Bindable
  protected SignInViewModel mViewModel;

  /**
   * Stores the views found in the inflated layout; _localFieldCount goes to the base class, which
   * sizes its table of observed fields from it.
   */
  protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SignForgotPasswordBinding signForgotPasswordContainer, View signInBackgroundImage,
      SignInSocialButtonsBinding signInButtonsContainer, ImageButton signInCloseButton,
      SignInEmailBinding signInEmailContainer, Barrier signInImageBarrier,
      TextView signInLegalNotice, ImageView signInLogo, CardView signInLogoContainer,
      ImageView signInMainImage, Guideline signInMainImageBottomGuide,
      CardView signInMainImageContainer, TextView signInTitle,
      SignUpEmailBinding signUpEmailContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signForgotPasswordContainer = signForgotPasswordContainer;
    this.signInBackgroundImage = signInBackgroundImage;
    this.signInButtonsContainer = signInButtonsContainer;
    this.signInCloseButton = signInCloseButton;
    this.signInEmailContainer = signInEmailContainer;
    this.signInImageBarrier = signInImageBarrier;
    this.signInLegalNotice = signInLegalNotice;
    this.signInLogo = signInLogo;
    this.signInLogoContainer = signInLogoContainer;
    this.signInMainImage = signInMainImage;
    this.signInMainImageBottomGuide = signInMainImageBottomGuide;
    this.signInMainImageContainer = signInMainImageContainer;
    this.signInTitle = signInTitle;
    this.signUpEmailContainer = signUpEmailContainer;
  }

  /**
   * getPresenter returns mPresenter, so an implementation has to write that field for the setter
   * and getter to agree.
   */
  public abstract void setPresenter(@Nullable StringPair presenter);

  @Nullable
  public StringPair getPresenter() {
    return mPresenter;
  }

  /**
   * As with setPresenter, getViewModel only returns mViewModel, so an implementation must store
   * the value there.
   */
  public abstract void setViewModel(@Nullable SignInViewModel viewModel);

  @Nullable
  public SignInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false gives a detached root without parent layout params; the base
    // class looks up the concrete binding for this layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With a parent, that parent supplies the root's layout params, and attachToParent decides
    // whether the root is added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_sign_in, parent, attachToParent, component);
  }

  public static ActivitySignInBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view was inflated from activity_sign_in, since the base bind
    // picks the binding class by that layout id.
    return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
  }
}
