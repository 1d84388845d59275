/*
 * Supplies StoreIntPrefUseCase objects to Dagger. The constructor or create stores a Provider of
 * UserPreferences. get takes a value from it and passes it to newInstance, the one call to the use
 * case's constructor in this file.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.callbacks.UserPreferences;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StoreIntPrefUseCaseFactory implements Factory<StoreIntPrefUseCase> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public StoreIntPrefUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public StoreIntPrefUseCase get() {
    // The preferences provider is asked again every time this runs.
    return newInstance(prefsRepoProvider.get());
  }

  /**
   * Static equivalent of the constructor; the provider is not called here.
   */
  public static StoreIntPrefUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new StoreIntPrefUseCaseFactory(prefsRepoProvider);
  }

  public static StoreIntPrefUseCase newInstance(UserPreferences prefsRepo) {
    return new StoreIntPrefUseCase(prefsRepo);
  }
}
