/*
 * Dagger Factory that builds StorePurchasesUC around a PurchaseListener drawn from a Provider.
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
public final class StorePurchasesUCFactory implements Factory<StorePurchasesUC> {
  private final Provider<PurchaseListener> provider;

  public StorePurchasesUCFactory(Provider<PurchaseListener> purchaseListenerProvider) {
    this.provider = purchaseListenerProvider;
  }

  @Override
  public StorePurchasesUC get() {
    // Takes a listener from the provider each time and wraps it in a new StorePurchasesUC.
    return newInstance(provider.get());
  }

  public static StorePurchasesUCFactory create(Provider<PurchaseListener> purchaseListenerProvider) {
    return new StorePurchasesUCFactory(purchaseListenerProvider);
  }

  /**
   * Static path for callers that already hold a PurchaseListener.
   */
  public static StorePurchasesUC newInstance(PurchaseListener purchaseListener) {
    return new StorePurchasesUC(purchaseListener);
  }
}
