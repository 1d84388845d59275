/*
 * Dagger factory that creates QueryPurchaseProviderImpl objects around a billing data source
 * supplied by the injected provider. create() wraps a provider into a factory. newInstance()
 * constructs an instance from an already obtained data source.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QueryPurchaseProviderImplFactory implements Factory<QueryPurchaseProviderImpl> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public QueryPurchaseProviderImplFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public QueryPurchaseProviderImpl get() {
    // No caching happens here: each get() asks the provider again and returns a freshly built
    // instance.
    return newInstance(billingDataSourceProvider.get());
  }

  public static QueryPurchaseProviderImplFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new QueryPurchaseProviderImplFactory(billingDataSourceProvider);
  }

  public static QueryPurchaseProviderImpl newInstance(d5.BillingDataSource billingDataSource) {
    return new QueryPurchaseProviderImpl(billingDataSource);
  }
}
