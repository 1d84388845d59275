/*
 * Makes ReadingMarginsUseCase objects for Dagger. A stored Provider of UserPreferences feeds get,
 * which hands the preferences to newInstance. newInstance also serves callers that pass
 * preferences in themselves.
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
public final class ReadingMarginsUseCaseFactory implements Factory<ReadingMarginsUseCase> {
  /**
   * The factory's only field, final and set once in the constructor.
   */
  private final Provider<UserPreferences> prefsRepoProvider;

  public ReadingMarginsUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public ReadingMarginsUseCase get() {
    // The preferences object is resolved again each time, not captured in the constructor.
    return newInstance(prefsRepoProvider.get());
  }

  public static ReadingMarginsUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new ReadingMarginsUseCaseFactory(prefsRepoProvider);
  }

  /**
   * Constructs the use case with the given preferences and nothing else.
   */
  public static ReadingMarginsUseCase newInstance(UserPreferences prefsRepo) {
    return new ReadingMarginsUseCase(prefsRepo);
  }
}
