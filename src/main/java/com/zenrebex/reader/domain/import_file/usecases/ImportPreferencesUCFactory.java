/*
 * Dagger factory that builds a SavePreferenceUseCase from UserPreferences. The get method resolves
 * the preferences through the stored provider and passes them to newInstance. The static create
 * covers callers that hold a provider.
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
public final class ImportPreferencesUCFactory implements Factory<SavePreferenceUseCase> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public ImportPreferencesUCFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  public static ImportPreferencesUCFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new ImportPreferencesUCFactory(prefsRepoProvider);
  }

  public static SavePreferenceUseCase newInstance(UserPreferences prefsRepo) {
    return new SavePreferenceUseCase(prefsRepo);
  }

  @Override
  public SavePreferenceUseCase get() {
    // Each call resolves the preferences again and returns a new SavePreferenceUseCase.
    return newInstance(prefsRepoProvider.get());
  }
}
