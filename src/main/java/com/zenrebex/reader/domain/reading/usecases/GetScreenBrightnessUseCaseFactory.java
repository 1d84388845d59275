/*
 * Supplies GetScreenBrightnessUseCase objects to Dagger, each built with a UserPreferences taken
 * from the stored provider when get runs. Construction runs through newInstance, whether it is
 * reached from get or called directly.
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
public final class GetScreenBrightnessUseCaseFactory implements Factory<GetScreenBrightnessUseCase> {
  /**
   * The only state, assigned in the constructor and read in get.
   */
  private final Provider<UserPreferences> prefsRepoProvider;

  public GetScreenBrightnessUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public GetScreenBrightnessUseCase get() {
    // The provider is asked again every call, not once when the factory is built.
    return newInstance(prefsRepoProvider.get());
  }

  public static GetScreenBrightnessUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new GetScreenBrightnessUseCaseFactory(prefsRepoProvider);
  }

  /**
   * Builds the use case around the given preferences; no provider is called.
   */
  public static GetScreenBrightnessUseCase newInstance(UserPreferences prefsRepo) {
    return new GetScreenBrightnessUseCase(prefsRepo);
  }
}
