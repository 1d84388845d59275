/*
 * Dagger Factory that builds DeletePurchasesUC around a PurchaseListener drawn from a Provider.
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
public final class DeletePurchasesUCFactory implements Factory<DeletePurchasesUC> {
  private final Provider<PurchaseListener> provider;

  public DeletePurchasesUCFactory(Provider<PurchaseListener> purchaseListenerProvider) {
    this.provider = purchaseListenerProvider;
  }

  @Override
  public DeletePurchasesUC get() {
    // Takes a listener from the provider each time and wraps it in a new DeletePurchasesUC.
    return newInstance(provider.get());
  }

  public static DeletePurchasesUCFactory create(
      Provider<PurchaseListener> purchaseListenerProvider) {
    return new DeletePurchasesUCFactory(purchaseListenerProvider);
  }

  /**
   * Lets code that already holds a PurchaseListener build the use case without a Provider.
   */
  public static DeletePurchasesUC newInstance(PurchaseListener purchaseListener) {
    return new DeletePurchasesUC(purchaseListener);
  }
}
