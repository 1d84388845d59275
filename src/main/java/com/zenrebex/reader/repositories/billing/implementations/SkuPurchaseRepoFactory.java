/*
 * Dagger factory that builds SkuPurchaseRepo objects around a billing data source obtained from
 * the injected provider. create() wraps a provider. newInstance() constructs a repo directly from
 * a given data source.
 */
package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SkuPurchaseRepoFactory implements Factory<SkuPurchaseRepo> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public SkuPurchaseRepoFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public SkuPurchaseRepo get() {
    // Each call requests a data source and returns a new repo; no instance is retained.
    return newInstance(billingDataSourceProvider.get());
  }

  public static SkuPurchaseRepoFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new SkuPurchaseRepoFactory(billingDataSourceProvider);
  }

  public static SkuPurchaseRepo newInstance(d5.BillingDataSource billingDataSource) {
    return new SkuPurchaseRepo(billingDataSource);
  }
}
