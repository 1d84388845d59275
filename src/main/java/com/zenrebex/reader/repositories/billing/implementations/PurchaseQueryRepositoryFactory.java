/*
 * Dagger factory producing PurchaseAcknowledgementProviderImpl objects, each wrapping a billing
 * data source taken from the injected provider. create() only stores the provider. newInstance()
 * builds an instance directly from a data source, which lets callers bypass the provider.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PurchaseQueryRepositoryFactory implements Factory<PurchaseAcknowledgementProviderImpl> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public PurchaseQueryRepositoryFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public PurchaseAcknowledgementProviderImpl get() {
    // Every call pulls a data source from the provider and constructs a new instance; this factory
    // holds no instance of its own.
    return newInstance(billingDataSourceProvider.get());
  }

  public static PurchaseQueryRepositoryFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new PurchaseQueryRepositoryFactory(billingDataSourceProvider);
  }

  public static PurchaseAcknowledgementProviderImpl newInstance(d5.BillingDataSource billingDataSource) {
    return new PurchaseAcknowledgementProviderImpl(billingDataSource);
  }
}
