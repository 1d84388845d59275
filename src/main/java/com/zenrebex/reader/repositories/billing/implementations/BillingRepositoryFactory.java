/*
 * Dagger factory producing PurchaseVerificationProviderImpl objects, each built around a billing
 * data source drawn from the injected provider. create() wraps a provider. newInstance() builds an
 * instance straight from a data source without going through the provider.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingRepositoryFactory implements Factory<PurchaseVerificationProviderImpl> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public BillingRepositoryFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public PurchaseVerificationProviderImpl get() {
    // Each call fetches the data source from the provider anew and builds a fresh instance; no
    // instance is kept between calls.
    return newInstance(billingDataSourceProvider.get());
  }

  public static BillingRepositoryFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new BillingRepositoryFactory(billingDataSourceProvider);
  }

  public static PurchaseVerificationProviderImpl newInstance(d5.BillingDataSource billingDataSource) {
    return new PurchaseVerificationProviderImpl(billingDataSource);
  }
}
