/*
 * Data-binding holder for the activity_subscribe layout. It exposes the screen's guidelines,
 * images, texts, buttons and scroll container, plus two nested SubscribeBtnContainerBinding
 * holders for the two subscribe buttons. It also carries four bindable variables: the premium
 * type, the premium and trial flags, and the SubscribeViewModel. The getters read protected
 * fields, while the setters are abstract, so a concrete subclass decides how a new value is stored
 * and applied. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the activity_subscribe layout id. These use DataBindingUtil's default
 * component unless the caller passes one.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrebex.common.enums.GoPremiumType;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;
import com.fenlerel.ubreader_west.R;

public abstract class SubscribeActivityBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineMarginLeft;

  @NonNull
  public final Guideline guidelineMarginRight;

  @NonNull
  public final ImageView openBookContainerBookIv;

  @NonNull
  public final TextView openBookEnjoyUnlimitedBooksTv;

  @NonNull
  public final TextView openBookUnlimitedBooksTv;

  @NonNull
  public final Button previewBtn;

  /**
   * Each included button container is a full binding with its own subscribeViewModel and
   * skuDetails variables, separate from the fields of this binding.
   */
  @NonNull
  public final SubscribeBtnContainerBinding secondSubscribeActionBtn;

  @NonNull
  public final SubscribeBtnContainerBinding subscribeActionBtn;

  @NonNull
  public final ImageView subscribeCloseIv;

  @NonNull
  public final TextView subscribeErrorMessage;

  @NonNull
  public final ConstraintLayout subscribeFeaturesOnBookOpenContainer;

  @NonNull
  public final ScrollView subscribeFeaturesScrollView;

  @NonNull
  public final TextView subscribePremiumText;

  @NonNull
  public final TextView tvCancelAnytime;

  /**
   * The bindable variables stay null until their setters store a value. isPremium and isTrial are
   * boxed Booleans, so their getters can return null as well as true or false.
   */
  @Bindable
  protected GoPremiumType premiumType;

  @Bindable
  protected Boolean isPremium;

  @Bindable
  protected Boolean isTrial;

  @Bindable
  protected SubscribeViewModel subscribeViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive already resolved, so this
   * constructor only stores them and does no missing-view check.
   */
  protected SubscribeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineMarginLeft, Guideline guidelineMarginRight,
      ImageView openBookContainerBookIv, TextView openBookEnjoyUnlimitedBooksTv,
      TextView openBookUnlimitedBooksTv, Button previewBtn,
      SubscribeBtnContainerBinding secondSubscribeActionBtn,
      SubscribeBtnContainerBinding subscribeActionBtn, ImageView subscribeCloseIv,
      TextView subscribeErrorMessage, ConstraintLayout subscribeFeaturesOnBookOpenContainer,
      ScrollView subscribeFeaturesScrollView, TextView subscribePremiumText,
      TextView tvCancelAnytime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineMarginLeft = guidelineMarginLeft;
    this.guidelineMarginRight = guidelineMarginRight;
    this.openBookContainerBookIv = openBookContainerBookIv;
    this.openBookEnjoyUnlimitedBooksTv = openBookEnjoyUnlimitedBooksTv;
    this.openBookUnlimitedBooksTv = openBookUnlimitedBooksTv;
    this.previewBtn = previewBtn;
    this.secondSubscribeActionBtn = secondSubscribeActionBtn;
    this.subscribeActionBtn = subscribeActionBtn;
    this.subscribeCloseIv = subscribeCloseIv;
    this.subscribeErrorMessage = subscribeErrorMessage;
    this.subscribeFeaturesOnBookOpenContainer = subscribeFeaturesOnBookOpenContainer;
    this.subscribeFeaturesScrollView = subscribeFeaturesScrollView;
    this.subscribePremiumText = subscribePremiumText;
    this.tvCancelAnytime = tvCancelAnytime;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which is null when none has been
   * installed.
   */
  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscribeActivityBinding>inflateInternal(inflater, R.layout.activity_subscribe, root, attachToRoot, component);
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscribeActivityBinding>inflateInternal(inflater, R.layout.activity_subscribe, null, false, component);
  }

  /**
   * Binds a view that is already inflated from activity_subscribe. The ViewDataBinding result of
   * the library call is cast to this type.
   */
  public static SubscribeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscribeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubscribeActivityBinding)bind(component, view, R.layout.activity_subscribe);
  }

  @Nullable
  public GoPremiumType getPremiumType() {
    return premiumType;
  }

  /**
   * Abstract like the other setters: a concrete subclass supplies the storing and any change
   * notification for premiumType.
   */
  public abstract void setPremiumType(@Nullable GoPremiumType premiumType);

  @Nullable
  public Boolean getIsTrial() {
    return isTrial;
  }

  public abstract void setIsTrial(@Nullable Boolean isTrial);

  @Nullable
  public Boolean getIsPremium() {
    return isPremium;
  }

  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public SubscribeViewModel getSubscribeViewModel() {
    return subscribeViewModel;
  }

  public abstract void setSubscribeViewModel(@Nullable SubscribeViewModel subscribeViewModel);
}
