/*
 * Builds ReadBooleanFlagUseCase objects for the dependency graph. get asks the provider field for
 * UserPreferences and passes the result to newInstance. create sits beside the public constructor
 * as a static way to build the factory.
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
public final class ReadBooleanFlagUseCaseFactory implements Factory<ReadBooleanFlagUseCase> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public ReadBooleanFlagUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public ReadBooleanFlagUseCase get() {
    // The provider is queried per call, so its binding, not this factory, decides whether the
    // preferences object is shared.
    return newInstance(prefsRepoProvider.get());
  }

  /**
   * Stores the provider without reading it; preferences are fetched only once get is called.
   */
  public static ReadBooleanFlagUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new ReadBooleanFlagUseCaseFactory(prefsRepoProvider);
  }

  /**
   * Direct construction path, also taken by get.
   */
  public static ReadBooleanFlagUseCase newInstance(UserPreferences prefsRepo) {
    return new ReadBooleanFlagUseCase(prefsRepo);
  }
}
