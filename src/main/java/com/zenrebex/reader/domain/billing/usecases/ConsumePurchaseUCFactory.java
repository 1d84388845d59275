/*
 * Dagger Factory creating ConsumePurchaseUC instances around a PurchaseConsumer obtained from a
 * Provider.
 */
package com.zenrebex.reader.domain.billing.usecases;

import billing.PurchaseConsumer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConsumePurchaseUCFactory implements Factory<ConsumePurchaseUC> {
  private final Provider<PurchaseConsumer> provider;

  public ConsumePurchaseUCFactory(Provider<PurchaseConsumer> consumePurchaseProvider) {
    this.provider = consumePurchaseProvider;
  }

  @Override
  public ConsumePurchaseUC get() {
    // Each call makes a new ConsumePurchaseUC. Whether the PurchaseConsumer inside is shared
    // between those objects depends only on what the provider returns.
    return newInstance(provider.get());
  }

  public static ConsumePurchaseUCFactory create(
      Provider<PurchaseConsumer> consumePurchaseProvider) {
    return new ConsumePurchaseUCFactory(consumePurchaseProvider);
  }

  /**
   * Static entry for callers that already hold a PurchaseConsumer, and the path get() itself uses.
   */
  public static ConsumePurchaseUC newInstance(PurchaseConsumer consumePurchaseProvider) {
    return new ConsumePurchaseUC(consumePurchaseProvider);
  }
}
