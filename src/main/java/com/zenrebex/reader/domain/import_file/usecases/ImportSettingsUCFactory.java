/*
 * Dagger factory that makes a GetPrefFlagUseCase around UserPreferences. The get method pulls the
 * preferences from the provider and hands them to newInstance. The static create and newInstance
 * are entry points for a provider or for resolved preferences.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.callbacks.UserPreferences;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImportSettingsUCFactory implements Factory<GetPrefFlagUseCase> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public ImportSettingsUCFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  public static ImportSettingsUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new ImportSettingsUCFactory(prefsRepoProvider);
  }

  public static GetPrefFlagUseCase newInstance(UserPreferences prefsRepo) {
    return new GetPrefFlagUseCase(prefsRepo);
  }

  @Override
  public GetPrefFlagUseCase get() {
    // No instance is cached, so every call returns a distinct use case.
    return newInstance(prefsRepoProvider.get());
  }
}
