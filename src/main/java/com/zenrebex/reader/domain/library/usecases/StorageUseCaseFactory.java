/*
 * Dagger factory producing a ClearSettingsUC on each get() call, built from the AppConfig the
 * provider yields at that time.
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
public final class StorageUseCaseFactory implements Factory<ClearSettingsUC> {
  /**
   * Left unresolved until get(), so creating the factory touches no config.
   */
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

  /**
   * Shared construction path for get() and for callers that already hold an AppConfig.
   */
  public static ClearSettingsUC newInstance(AppConfig storage) {
    return new ClearSettingsUC(storage);
  }
}
