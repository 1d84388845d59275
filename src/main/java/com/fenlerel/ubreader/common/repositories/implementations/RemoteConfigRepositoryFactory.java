/*
 * Creates RemoteConfigRepositoryImpl objects for the dependency graph. get() resolves an
 * AccountInfo from the stored provider and passes it to newInstance, and each call yields a new
 * object.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.AccountInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope is empty, so unlike the app-scoped factories nothing records that a single instance
 * should be kept.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteConfigRepositoryFactory implements Factory<RemoteConfigRepositoryImpl> {
  private final Provider<AccountInfo> remoteConfigDSProvider;

  public RemoteConfigRepositoryFactory(Provider<AccountInfo> remoteConfigDSProvider) {
    this.remoteConfigDSProvider = remoteConfigDSProvider;
  }

  public static RemoteConfigRepositoryFactory create(
      Provider<AccountInfo> remoteConfigDSProvider) {
    return new RemoteConfigRepositoryFactory(remoteConfigDSProvider);
  }

  // The constructor is package-private, and this public method is how code outside the package can
  // build an instance.
  public static RemoteConfigRepositoryImpl newInstance(AccountInfo remoteConfigDS) {
    return new RemoteConfigRepositoryImpl(remoteConfigDS);
  }

  @Override
  public RemoteConfigRepositoryImpl get() {
    return newInstance(remoteConfigDSProvider.get());
  }
}
