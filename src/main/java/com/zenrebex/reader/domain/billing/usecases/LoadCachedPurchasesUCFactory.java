/*
 * Dagger Factory that builds LoadCachedPurchasesUC around a PurchaseSource supplied by a Provider.
 */
package com.zenrebex.reader.domain.billing.usecases;

import app.callbacks.PurchaseSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadCachedPurchasesUCFactory implements Factory<LoadCachedPurchasesUC> {
  private final Provider<PurchaseSource> provider;

  public LoadCachedPurchasesUCFactory(Provider<PurchaseSource> purchaseSourceProvider) {
    this.provider = purchaseSourceProvider;
  }

  @Override
  public LoadCachedPurchasesUC get() {
    // Draws a source from the provider and wraps it in a new use case on every call.
    return newInstance(provider.get());
  }

  public static LoadCachedPurchasesUCFactory create(
      Provider<PurchaseSource> purchaseSourceProvider) {
    return new LoadCachedPurchasesUCFactory(purchaseSourceProvider);
  }

  /**
   * Static path for callers that already hold a PurchaseSource.
   */
  public static LoadCachedPurchasesUC newInstance(PurchaseSource purchaseSource) {
    return new LoadCachedPurchasesUC(purchaseSource);
  }
}
