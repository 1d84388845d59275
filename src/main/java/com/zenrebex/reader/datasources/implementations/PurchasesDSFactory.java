/*
 * Supplies PurchasesLocalDSImpl objects to Dagger. get() reads an ActivePurchaseDaoBase from the
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.zenrebex.reader.datasources.implementations;

import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope name is recorded here, unlike the AppScope factories. Each get() therefore returns a
 * new PurchasesLocalDSImpl unless the component adds caching of its own.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchasesDSFactory implements Factory<PurchasesLocalDSImpl> {
  private final Provider<ActivePurchaseDaoBase> purchasesDAOProvider;

  public PurchasesDSFactory(Provider<ActivePurchaseDaoBase> purchasesDAOProvider) {
    this.purchasesDAOProvider = purchasesDAOProvider;
  }

  @Override
  public PurchasesLocalDSImpl get() {
    return newInstance(purchasesDAOProvider.get());
  }

  public static PurchasesDSFactory create(
      Provider<ActivePurchaseDaoBase> purchasesDAOProvider) {
    return new PurchasesDSFactory(purchasesDAOProvider);
  }

  public static PurchasesLocalDSImpl newInstance(ActivePurchaseDaoBase purchasesDAO) {
    return new PurchasesLocalDSImpl(purchasesDAO);
  }
}
