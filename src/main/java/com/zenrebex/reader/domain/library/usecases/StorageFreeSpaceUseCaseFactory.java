/*
 * Dagger factory that creates a StorageFreeSpaceUseCase on each get() call from the AppConfig its
 * provider supplies at that moment.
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
public final class StorageFreeSpaceUseCaseFactory implements Factory<StorageFreeSpaceUseCase> {
  private final Provider<AppConfig> storageProvider;

  public StorageFreeSpaceUseCaseFactory(Provider<AppConfig> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public StorageFreeSpaceUseCase get() {
    return newInstance(storageProvider.get());
  }

  public static StorageFreeSpaceUseCaseFactory create(Provider<AppConfig> storageProvider) {
    return new StorageFreeSpaceUseCaseFactory(storageProvider);
  }

  /**
   * Direct construction path for callers that already hold an AppConfig. get() delegates here, so
   * any change to construction belongs in this method.
   */
  public static StorageFreeSpaceUseCase newInstance(AppConfig storage) {
    return new StorageFreeSpaceUseCase(storage);
  }
}
