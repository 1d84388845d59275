/*
 * Creates PurchasesRepositoryImpl objects for the dependency graph. get() pulls a
 * PurchaseRepository from the stored provider and builds the repository through newInstance, so
 * every request yields a new object.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.PurchaseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is named here, unlike the app-scoped sibling factories, so nothing marks
 * PurchasesRepositoryImpl for reuse across requests.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchasesRepositoryFactory implements Factory<PurchasesRepositoryImpl> {
  private final Provider<PurchaseRepository> purchasesLocalDSProvider;

  public PurchasesRepositoryFactory(
      Provider<PurchaseRepository> purchasesLocalDSProvider) {
    this.purchasesLocalDSProvider = purchasesLocalDSProvider;
  }

  public static PurchasesRepositoryFactory create(
      Provider<PurchaseRepository> purchasesLocalDSProvider) {
    return new PurchasesRepositoryFactory(purchasesLocalDSProvider);
  }

  // newInstance is the single place that calls the constructor, and both get() and outside callers
  // go through it.
  public static PurchasesRepositoryImpl newInstance(
      PurchaseRepository purchasesLocalDS) {
    return new PurchasesRepositoryImpl(purchasesLocalDS);
  }

  @Override
  public PurchasesRepositoryImpl get() {
    return newInstance(purchasesLocalDSProvider.get());
  }
}
