/*
 * Builds VerifySubscriptionUC from a PurchaseUseCases, a StoreSubscriptionsUC and an
 * AcknowledgePurchaseUC, each pulled from its own Provider only when get() runs. It takes the same
 * inputs as ConnectSubscriptionToAccountUCFactory minus the StoreUserUC, in the same relative
 * order. The constructor and create only store the providers.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.PurchaseUseCases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerifySubscriptionUCFactory implements Factory<VerifySubscriptionUC> {
  /**
   * Provider for the PurchaseUseCases value, which becomes the first constructor argument.
   */
  private final Provider<PurchaseUseCases> billingVerificationProvider;

  private final Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider;

  private final Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider;

  public VerifySubscriptionUCFactory(Provider<PurchaseUseCases> billingVerificationProvider,
      Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider,
      Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider) {
    this.billingVerificationProvider = billingVerificationProvider;
    this.storeSubscriptionsUCProvider = storeSubscriptionsUCProvider;
    this.acknowledgePurchaseUCProvider = acknowledgePurchaseUCProvider;
  }

  @Override
  public VerifySubscriptionUC get() {
    // The providers are called left to right and a new VerifySubscriptionUC is built on each call.
    // An exception from any provider stops construction.
    return newInstance(billingVerificationProvider.get(), storeSubscriptionsUCProvider.get(), acknowledgePurchaseUCProvider.get());
  }

  public static VerifySubscriptionUCFactory create(
      Provider<PurchaseUseCases> billingVerificationProvider,
      Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider,
      Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider) {
    return new VerifySubscriptionUCFactory(billingVerificationProvider, storeSubscriptionsUCProvider, acknowledgePurchaseUCProvider);
  }

  /**
   * This is the one place where the three values are matched to the VerifySubscriptionUC
   * constructor parameters. get() delegates here, so both entry points build the object
   * identically.
   */
  public static VerifySubscriptionUC newInstance(PurchaseUseCases billingVerificationProvider,
      StoreSubscriptionsUC storeSubscriptionsUC,
      AcknowledgePurchaseUC acknowledgePurchaseUC) {
    return new VerifySubscriptionUC(billingVerificationProvider, storeSubscriptionsUC, acknowledgePurchaseUC);
  }
}
