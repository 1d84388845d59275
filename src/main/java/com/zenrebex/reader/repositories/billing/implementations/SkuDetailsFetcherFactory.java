/*
 * Dagger factory that builds SkuDetailsFetcher objects from a billing data source supplied by the
 * injected provider. newInstance can reach the package-private constructor because both classes
 * share a package. create() only wraps the provider.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SkuDetailsFetcherFactory implements Factory<SkuDetailsFetcher> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public SkuDetailsFetcherFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public SkuDetailsFetcher get() {
    // A fresh fetcher is constructed on every call around the provider's current data source.
    return newInstance(billingDataSourceProvider.get());
  }

  public static SkuDetailsFetcherFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new SkuDetailsFetcherFactory(billingDataSourceProvider);
  }

  public static SkuDetailsFetcher newInstance(d5.BillingDataSource billingDataSource) {
    return new SkuDetailsFetcher(billingDataSource);
  }
}
