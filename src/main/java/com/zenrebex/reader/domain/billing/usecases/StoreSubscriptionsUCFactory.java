/*
 * Dagger Factory that builds StoreSubscriptionsUC around a PurchaseListener drawn from a Provider.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.PurchaseListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StoreSubscriptionsUCFactory implements Factory<StoreSubscriptionsUC> {
  private final Provider<PurchaseListener> provider;

  public StoreSubscriptionsUCFactory(Provider<PurchaseListener> purchaseListenerProvider) {
    this.provider = purchaseListenerProvider;
  }

  @Override
  public StoreSubscriptionsUC get() {
    // Takes a listener from the provider and builds a new StoreSubscriptionsUC on every call.
    return newInstance(provider.get());
  }

  public static StoreSubscriptionsUCFactory create(
      Provider<PurchaseListener> purchaseListenerProvider) {
    return new StoreSubscriptionsUCFactory(purchaseListenerProvider);
  }

  /**
   * Static path for callers that already hold a PurchaseListener.
   */
  public static StoreSubscriptionsUC newInstance(PurchaseListener purchaseListener) {
    return new StoreSubscriptionsUC(purchaseListener);
  }
}
