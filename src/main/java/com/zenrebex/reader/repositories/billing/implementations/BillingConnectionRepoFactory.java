/*
 * Dagger factory that builds BillingConnectionRepo objects. get() asks the provider for a billing
 * data source and passes it to newInstance. newInstance can call the package-private constructor
 * because it sits in the same package. create() only wraps the provider.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingConnectionRepoFactory implements Factory<BillingConnectionRepo> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public BillingConnectionRepoFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public BillingConnectionRepo get() {
    // Nothing is cached: every get() call constructs a new repo around whatever data source the
    // provider returns at that moment.
    return newInstance(billingDataSourceProvider.get());
  }

  public static BillingConnectionRepoFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new BillingConnectionRepoFactory(billingDataSourceProvider);
  }

  public static BillingConnectionRepo newInstance(d5.BillingDataSource billingDataSource) {
    return new BillingConnectionRepo(billingDataSource);
  }
}
