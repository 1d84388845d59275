/*
 * Dagger factory for GetIntPrefUseCase that resolves UserPreferences from its stored provider on
 * each get() and builds the use case through newInstance; create wraps a provider in a new
 * factory. No qualifier is recorded, so the preferences are bound by type alone.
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
public final class PrefsRepoFactory implements Factory<GetIntPrefUseCase> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public PrefsRepoFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public GetIntPrefUseCase get() {
    return newInstance(prefsRepoProvider.get());
  }

  public static PrefsRepoFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new PrefsRepoFactory(prefsRepoProvider);
  }

  public static GetIntPrefUseCase newInstance(UserPreferences prefsRepo) {
    return new GetIntPrefUseCase(prefsRepo);
  }
}
