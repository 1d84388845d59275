/*
 * Builds ConnectSubscriptionToAccountUC from four collaborators: a PurchaseUseCases, a
 * StoreUserUC, a StoreSubscriptionsUC and an AcknowledgePurchaseUC. The constructor and create
 * only keep the four providers. get() pulls one value from each and passes them through
 * newInstance in a fixed order that must match the target constructor. StoreSubscriptionsUC and
 * AcknowledgePurchaseUC also feed VerifySubscriptionUCFactory, so changing either constructor
 * affects both factories.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.PurchaseUseCases;
import com.zenrebex.reader.domain.signin.usecases.StoreUserUC;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectSubscriptionToAccountUCFactory implements Factory<ConnectSubscriptionToAccountUC> {
  /**
   * Provider for the PurchaseUseCases value, which becomes the first constructor argument.
   */
  private final Provider<PurchaseUseCases> billingVerificationProvider;

  private final Provider<StoreUserUC> storeUserUCProvider;

  private final Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider;

  private final Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider;

  public ConnectSubscriptionToAccountUCFactory(
      Provider<PurchaseUseCases> billingVerificationProvider,
      Provider<StoreUserUC> storeUserUCProvider,
      Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider,
      Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider) {
    this.billingVerificationProvider = billingVerificationProvider;
    this.storeUserUCProvider = storeUserUCProvider;
    this.storeSubscriptionsUCProvider = storeSubscriptionsUCProvider;
    this.acknowledgePurchaseUCProvider = acknowledgePurchaseUCProvider;
  }

  @Override
  public ConnectSubscriptionToAccountUC get() {
    // The providers are evaluated left to right, so the PurchaseUseCases provider runs first. An
    // exception from any provider propagates, and no object is built.
    return newInstance(billingVerificationProvider.get(), storeUserUCProvider.get(), storeSubscriptionsUCProvider.get(), acknowledgePurchaseUCProvider.get());
  }

  public static ConnectSubscriptionToAccountUCFactory create(
      Provider<PurchaseUseCases> billingVerificationProvider,
      Provider<StoreUserUC> storeUserUCProvider,
      Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider,
      Provider<AcknowledgePurchaseUC> acknowledgePurchaseUCProvider) {
    return new ConnectSubscriptionToAccountUCFactory(billingVerificationProvider, storeUserUCProvider, storeSubscriptionsUCProvider, acknowledgePurchaseUCProvider);
  }

  /**
   * This is the single place where the four values are matched to the
   * ConnectSubscriptionToAccountUC constructor parameters. get() delegates here, so both entry
   * points stay consistent.
   */
  public static ConnectSubscriptionToAccountUC newInstance(
      PurchaseUseCases billingVerificationProvider, StoreUserUC storeUserUC,
      StoreSubscriptionsUC storeSubscriptionsUC, AcknowledgePurchaseUC acknowledgePurchaseUC) {
    return new ConnectSubscriptionToAccountUC(billingVerificationProvider, storeUserUC, storeSubscriptionsUC, acknowledgePurchaseUC);
  }
}
