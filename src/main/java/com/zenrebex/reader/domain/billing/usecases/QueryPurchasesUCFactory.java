/*
 * Dagger Factory typed for QueryInAppPurchasesUC, built from a PurchaseQuery taken from a
 * Provider.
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
public final class QueryPurchasesUCFactory implements Factory<QueryInAppPurchasesUC> {
  private final Provider<PurchaseQuery> provider;

  public QueryPurchasesUCFactory(Provider<PurchaseQuery> mQueryPurchasesProvider) {
    this.provider = mQueryPurchasesProvider;
  }

  @Override
  public QueryInAppPurchasesUC get() {
    // Each call takes a PurchaseQuery and builds a new QueryInAppPurchasesUC around it.
    return newInstance(provider.get());
  }

  public static QueryPurchasesUCFactory create(Provider<PurchaseQuery> mQueryPurchasesProvider) {
    return new QueryPurchasesUCFactory(mQueryPurchasesProvider);
  }

  /**
   * Static path for callers that already hold a PurchaseQuery.
   */
  public static QueryInAppPurchasesUC newInstance(PurchaseQuery mQueryPurchasesProvider) {
    return new QueryInAppPurchasesUC(mQueryPurchasesProvider);
  }
}
