/*
 * Dagger factory that builds a GetCacheSizeUC around the AppConfig resolved from its provider each
 * time get() is called.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class StorageStatusUseCaseFactory implements Factory<GetCacheSizeUC> {
  private final Provider<AppConfig> storageProvider;

  public StorageStatusUseCaseFactory(Provider<AppConfig> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public GetCacheSizeUC get() {
    return newInstance(storageProvider.get());
  }

  public static StorageStatusUseCaseFactory create(Provider<AppConfig> storageProvider) {
    return new StorageStatusUseCaseFactory(storageProvider);
  }

  /**
   * Single construction point shared with get(); callers that hold an AppConfig can build the use
   * case without a provider.
   */
  public static GetCacheSizeUC newInstance(AppConfig storage) {
    return new GetCacheSizeUC(storage);
  }
}
