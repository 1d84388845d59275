/*
 * Assembles a QueryBillingUC from seven other use cases, each held behind its own provider. get()
 * resolves all seven and passes them to newInstance, which calls the QueryBillingUC constructor.
 * The constructor, create, newInstance and the QueryBillingUC constructor call all take these
 * dependencies in one fixed order, so a reordering in one place must be repeated in the others.
 */
package com.zenrebex.reader.domain.billing.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QueryBillingUCFactory implements Factory<QueryBillingUC> {
  private final Provider<QueryInAppPurchasesUC> queryInAppPurchasesUCProvider;

  /**
   * Holds a StorePurchasesUC provider; the field's type, not its name, decides what is injected
   * here.
   */
  private final Provider<StorePurchasesUC> storePremiumInAppPurchaseUCProvider;

  private final Provider<QuerySubscriptionPurchasesUC> querySubscriptionPurchasesUCProvider;

  /**
   * Typed as a LoadCachedPurchasesUC provider and passed in fourth position.
   */
  private final Provider<LoadCachedPurchasesUC> queryStoredSubscriptionsUCProvider;

  /**
   * Typed as a DeletePurchasesUC provider and passed in fifth position.
   */
  private final Provider<DeletePurchasesUC> deleteStoredSubscriptionsUCProvider;

  private final Provider<ConsumePurchaseUC> consumePurchaseUCProvider;

  private final Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider;

  public QueryBillingUCFactory(Provider<QueryInAppPurchasesUC> queryInAppPurchasesUCProvider,
      Provider<StorePurchasesUC> storePremiumInAppPurchaseUCProvider,
      Provider<QuerySubscriptionPurchasesUC> querySubscriptionPurchasesUCProvider,
      Provider<LoadCachedPurchasesUC> queryStoredSubscriptionsUCProvider,
      Provider<DeletePurchasesUC> deleteStoredSubscriptionsUCProvider,
      Provider<ConsumePurchaseUC> consumePurchaseUCProvider,
      Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider) {
    this.queryInAppPurchasesUCProvider = queryInAppPurchasesUCProvider;
    this.storePremiumInAppPurchaseUCProvider = storePremiumInAppPurchaseUCProvider;
    this.querySubscriptionPurchasesUCProvider = querySubscriptionPurchasesUCProvider;
    this.queryStoredSubscriptionsUCProvider = queryStoredSubscriptionsUCProvider;
    this.deleteStoredSubscriptionsUCProvider = deleteStoredSubscriptionsUCProvider;
    this.consumePurchaseUCProvider = consumePurchaseUCProvider;
    this.storeSubscriptionsUCProvider = storeSubscriptionsUCProvider;
  }

  @Override
  public QueryBillingUC get() {
    // Each of the seven providers is asked once per get(), in argument order. A new QueryBillingUC
    // is returned every time, though the use cases inside it may be shared if their providers are
    // scoped.
    return newInstance(queryInAppPurchasesUCProvider.get(), storePremiumInAppPurchaseUCProvider.get(), querySubscriptionPurchasesUCProvider.get(), queryStoredSubscriptionsUCProvider.get(), deleteStoredSubscriptionsUCProvider.get(), consumePurchaseUCProvider.get(), storeSubscriptionsUCProvider.get());
  }

  /**
   * Only stores the providers; no use case is resolved or built until get() is called.
   */
  public static QueryBillingUCFactory create(
      Provider<QueryInAppPurchasesUC> queryInAppPurchasesUCProvider,
      Provider<StorePurchasesUC> storePremiumInAppPurchaseUCProvider,
      Provider<QuerySubscriptionPurchasesUC> querySubscriptionPurchasesUCProvider,
      Provider<LoadCachedPurchasesUC> queryStoredSubscriptionsUCProvider,
      Provider<DeletePurchasesUC> deleteStoredSubscriptionsUCProvider,
      Provider<ConsumePurchaseUC> consumePurchaseUCProvider,
      Provider<StoreSubscriptionsUC> storeSubscriptionsUCProvider) {
    return new QueryBillingUCFactory(queryInAppPurchasesUCProvider, storePremiumInAppPurchaseUCProvider, querySubscriptionPurchasesUCProvider, queryStoredSubscriptionsUCProvider, deleteStoredSubscriptionsUCProvider, consumePurchaseUCProvider, storeSubscriptionsUCProvider);
  }

  /**
   * Builds from use cases already created, for callers that do not go through providers.
   */
  public static QueryBillingUC newInstance(QueryInAppPurchasesUC queryInAppPurchasesUC,
      StorePurchasesUC storePremiumInAppPurchaseUC,
      QuerySubscriptionPurchasesUC querySubscriptionPurchasesUC,
      LoadCachedPurchasesUC queryStoredSubscriptionsUC,
      DeletePurchasesUC deleteStoredSubscriptionsUC,
      ConsumePurchaseUC consumePurchaseUC, StoreSubscriptionsUC storeSubscriptionsUC) {
    // The positions must match QueryBillingUC's constructor. For example, StorePurchasesUC is
    // second and LoadCachedPurchasesUC fourth; swapping two arguments of the same kind would still
    // compile only if their types matched, so keep the order exact.
    return new QueryBillingUC(queryInAppPurchasesUC, storePremiumInAppPurchaseUC, querySubscriptionPurchasesUC, queryStoredSubscriptionsUC, deleteStoredSubscriptionsUC, consumePurchaseUC, storeSubscriptionsUC);
  }
}
