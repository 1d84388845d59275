/*
 * Builds PurchaseUC objects for injection from one provider of
 * SkuDetailsQuery<PurchaseDomainModel>. get() resolves that provider and passes the result to
 * newInstance. Because newInstance sits in the same package, it can reach PurchaseUC's
 * package-private constructor.
 */
package com.zenrebex.reader.domain.billing.usecases;

import billing.SkuDetailsQuery;
import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchaseUCFactory implements Factory<PurchaseUC> {
  private final Provider<SkuDetailsQuery<PurchaseDomainModel>> purchaseRepositoryProvider;

  public PurchaseUCFactory(
      Provider<SkuDetailsQuery<PurchaseDomainModel>> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public PurchaseUC get() {
    // Each call builds a new PurchaseUC; the factory keeps no instance of its own.
    return newInstance(purchaseRepositoryProvider.get());
  }

  public static PurchaseUCFactory create(
      Provider<SkuDetailsQuery<PurchaseDomainModel>> purchaseRepositoryProvider) {
    return new PurchaseUCFactory(purchaseRepositoryProvider);
  }

  public static PurchaseUC newInstance(SkuDetailsQuery<PurchaseDomainModel> purchaseRepository) {
    return new PurchaseUC(purchaseRepository);
  }
}
