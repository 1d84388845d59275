package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds ClearSettingsUC from an AppConfig provider. get() asks the provider again on every call
 * and returns a new use case each time.
 */
@e_2
@v_2
@w_2
public final class StorageUseCaseFactory implements Factory<ClearSettingsUC> {
  private final Provider<AppConfig> storageProvider;

  public StorageUseCaseFactory(Provider<AppConfig> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ClearSettingsUC get() {
    return newInstance(storageProvider.get());
  }

  public static StorageUseCaseFactory create(Provider<AppConfig> storageProvider) {
    return new StorageUseCaseFactory(storageProvider);
  }

  public static ClearSettingsUC newInstance(AppConfig storage) {
    return new ClearSettingsUC(storage);
  }
}
