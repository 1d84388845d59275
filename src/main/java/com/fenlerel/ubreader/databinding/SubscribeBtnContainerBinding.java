/*
 * Data-binding holder for the subscribe_btn_container layout. It gives direct access to the
 * spinner, the subscribe button and the period, price, repetition, yearly-fee and discount texts.
 * It also carries two bindable variables, the SubscribeViewModel and a MutableLiveData of wrapped
 * SKU details. Their getters return the protected fields, and the setters are abstract, left to a
 * concrete subclass. Inflating goes through ViewDataBinding.inflateInternal, and binding an
 * existing view goes through ViewDataBinding.bind. Each uses the subscribe_btn_container layout id
 * and either DataBindingUtil's default component or one the caller passes.
 */
package com.fenlerel.ubreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;
import com.fenlerel.ubreader_west.R;

public abstract class SubscribeBtnContainerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar premiumButtonSpinner;

  @NonNull
  public final TextView subscribeBtnContainerPeriodTv;

  @NonNull
  public final TextView subscribeBtnContainerPriceTv;

  @NonNull
  public final TextView subscribeBtnContainerRepetitionTv;

  @NonNull
  public final Button subscribeBtnContainerSubscribeBtn;

  @NonNull
  public final TextView subscribeBtnContainerYearlyFee;

  @NonNull
  public final TextView subscribeDiscountBadgeTv;

  /**
   * Null until setSubscribeViewModel stores a value. The getter returns whatever is stored,
   * including null.
   */
  @Bindable
  protected SubscribeViewModel subscribeViewModel;

  /**
   * Stored as the MutableLiveData value passed in, typed over UCResultWrapper<SkuDetailsDomainModel> rather
   * than the model itself. Null is allowed.
   */
  @Bindable
  protected MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>> skuDetails;

  /**
   * The seven views arrive already looked up, so nothing here checks for a missing view, unlike
   * the bind methods of the ViewBinding classes.
   */
  protected SubscribeBtnContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar premiumButtonSpinner, TextView subscribeBtnContainerPeriodTv,
      TextView subscribeBtnContainerPriceTv, TextView subscribeBtnContainerRepetitionTv,
      Button subscribeBtnContainerSubscribeBtn, TextView subscribeBtnContainerYearlyFee,
      TextView subscribeDiscountBadgeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.premiumButtonSpinner = premiumButtonSpinner;
    this.subscribeBtnContainerPeriodTv = subscribeBtnContainerPeriodTv;
    this.subscribeBtnContainerPriceTv = subscribeBtnContainerPriceTv;
    this.subscribeBtnContainerRepetitionTv = subscribeBtnContainerRepetitionTv;
    this.subscribeBtnContainerSubscribeBtn = subscribeBtnContainerSubscribeBtn;
    this.subscribeBtnContainerYearlyFee = subscribeBtnContainerYearlyFee;
    this.subscribeDiscountBadgeTv = subscribeDiscountBadgeTv;
  }

  /**
   * attachToRoot true hands the inflated view to root. false with a non-null root still lets root
   * supply layout params.
   */
  @NonNull
  public static SubscribeBtnContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscribeBtnContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubscribeBtnContainerBinding>inflateInternal(inflater, R.layout.subscribe_btn_container, root, attachToRoot, component);
  }

  @NonNull
  public static SubscribeBtnContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a root, the inflated view gets no layout params from a parent.
   */
  @NonNull
  @Deprecated
  public static SubscribeBtnContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SubscribeBtnContainerBinding>inflateInternal(inflater, R.layout.subscribe_btn_container, null, false, component);
  }

  public static SubscribeBtnContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscribeBtnContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubscribeBtnContainerBinding)bind(component, view, R.layout.subscribe_btn_container);
  }

  @Nullable
  public SubscribeViewModel getSubscribeViewModel() {
    return subscribeViewModel;
  }

  public abstract void setSubscribeViewModel(@Nullable SubscribeViewModel subscribeViewModel);

  @Nullable
  public MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>> getSkuDetails() {
    return skuDetails;
  }

  /**
   * Receives the LiveData holder itself, not a value read from it.
   */
  public abstract void setSkuDetails(
      @Nullable MutableLiveData<UCResultWrapper<SkuDetailsDomainModel>> skuDetails);
}
