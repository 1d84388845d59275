/*
 * Dagger Factory that builds an AcknowledgePurchaseUC from a PurchaseVerifier supplied by a
 * Provider.
 */
package com.zenrebex.reader.domain.billing.usecases;

import billing.PurchaseVerifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AcknowledgePurchaseUCFactory implements Factory<AcknowledgePurchaseUC> {
  private final Provider<PurchaseVerifier> provider;

  public AcknowledgePurchaseUCFactory(Provider<PurchaseVerifier> acknowledgePurchaseProvider) {
    this.provider = acknowledgePurchaseProvider;
  }

  @Override
  public AcknowledgePurchaseUC get() {
    // On every call this asks the provider for a PurchaseVerifier and wraps it in a new
    // AcknowledgePurchaseUC, so no use case object is reused across calls.
    return newInstance(provider.get());
  }

  public static AcknowledgePurchaseUCFactory create(
      Provider<PurchaseVerifier> acknowledgePurchaseProvider) {
    return new AcknowledgePurchaseUCFactory(acknowledgePurchaseProvider);
  }

  /**
   * Builds directly from a PurchaseVerifier the caller already holds, with no provider involved.
   * get() funnels through here, so both paths construct the object the same way.
   */
  public static AcknowledgePurchaseUC newInstance(PurchaseVerifier acknowledgePurchaseProvider) {
    return new AcknowledgePurchaseUC(acknowledgePurchaseProvider);
  }
}
