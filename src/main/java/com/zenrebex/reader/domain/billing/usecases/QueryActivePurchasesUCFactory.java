/*
 * Dagger Factory typed for QuerySubscriptionPurchasesUC, built from a PurchaseQuery taken from a
 * Provider. It uses the same dependency type as QueryPurchasesUCFactory.
 */
package com.zenrebex.reader.domain.billing.usecases;

import billing.PurchaseQuery;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QueryActivePurchasesUCFactory implements Factory<QuerySubscriptionPurchasesUC> {
  private final Provider<PurchaseQuery> provider;

  public QueryActivePurchasesUCFactory(Provider<PurchaseQuery> mQueryPurchasesProvider) {
    this.provider = mQueryPurchasesProvider;
  }

  @Override
  public QuerySubscriptionPurchasesUC get() {
    // Each call takes a PurchaseQuery from the provider and builds a new
    // QuerySubscriptionPurchasesUC around it.
    return newInstance(provider.get());
  }

  public static QueryActivePurchasesUCFactory create(
      Provider<PurchaseQuery> mQueryPurchasesProvider) {
    return new QueryActivePurchasesUCFactory(mQueryPurchasesProvider);
  }

  /**
   * Static path for callers that already hold a PurchaseQuery.
   */
  public static QuerySubscriptionPurchasesUC newInstance(PurchaseQuery mQueryPurchasesProvider) {
    return new QuerySubscriptionPurchasesUC(mQueryPurchasesProvider);
  }
}
