/*
 * Supplies GetBooleanFlagUseCase instances to Dagger. get reads the one stored Provider of
 * UserPreferences and sends the result through newInstance. Code outside injection can take that
 * same path when it already has a preferences object.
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
public final class GetBooleanFlagUseCaseFactory implements Factory<GetBooleanFlagUseCase> {
  /**
   * Set once in the constructor and final; get is its only reader.
   */
  private final Provider<UserPreferences> prefsRepoProvider;

  public GetBooleanFlagUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public GetBooleanFlagUseCase get() {
    // The provider is asked again on each call. Whether the same preferences object comes back
    // depends on that provider's own binding.
    return newInstance(prefsRepoProvider.get());
  }

  public static GetBooleanFlagUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new GetBooleanFlagUseCaseFactory(prefsRepoProvider);
  }

  /**
   * Calls the constructor with the given preferences as they are, with no provider involved.
   */
  public static GetBooleanFlagUseCase newInstance(UserPreferences prefsRepo) {
    return new GetBooleanFlagUseCase(prefsRepo);
  }
}
