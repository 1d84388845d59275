package com.zenrebex.reader.repositories.billing.implementations;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Dagger factory. Each get() pulls a data source from the provider and builds a new
 * BillingConnectionRepo, keeping no instance itself.
 */
@dagger.internal.e_2
@v_2
@w_2
public final class BillingConnectionRepoFactory implements Factory<BillingConnectionRepo> {
  private final Provider<d5.BillingDataSource> billingDataSourceProvider;

  public BillingConnectionRepoFactory(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public BillingConnectionRepo get() {
    return newInstance(billingDataSourceProvider.get());
  }

  public static BillingConnectionRepoFactory create(Provider<d5.BillingDataSource> billingDataSourceProvider) {
    return new BillingConnectionRepoFactory(billingDataSourceProvider);
  }

  public static BillingConnectionRepo newInstance(d5.BillingDataSource billingDataSource) {
    return new BillingConnectionRepo(billingDataSource);
  }
}
