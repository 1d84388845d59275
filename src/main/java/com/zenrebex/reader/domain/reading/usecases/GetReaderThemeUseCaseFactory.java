/*
 * Produces GetReaderThemeUseCase objects from a provider of UserPreferences. get obtains the
 * preferences and passes construction to the static newInstance, while create is a static twin of
 * the constructor.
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
public final class GetReaderThemeUseCaseFactory implements Factory<GetReaderThemeUseCase> {
  /**
   * Final, so one factory always draws from the same provider.
   */
  private final Provider<UserPreferences> prefsRepoProvider;

  public GetReaderThemeUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public GetReaderThemeUseCase get() {
    // The provider is consulted per call rather than once at construction.
    return newInstance(prefsRepoProvider.get());
  }

  public static GetReaderThemeUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new GetReaderThemeUseCaseFactory(prefsRepoProvider);
  }

  /**
   * The only call to the use case's constructor in this factory; get goes through it too.
   */
  public static GetReaderThemeUseCase newInstance(UserPreferences prefsRepo) {
    return new GetReaderThemeUseCase(prefsRepo);
  }
}
