/*
 * Creates GetPageAnimationTransitionUseCase objects on demand for Dagger. create and the
 * constructor only store the preferences provider. get draws a UserPreferences from it and hands
 * that to newInstance, so every use case built here goes through one constructor call.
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
public final class GetPageAnimationTransitionUseCaseFactory implements Factory<GetPageAnimationTransitionUseCase> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public GetPageAnimationTransitionUseCaseFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public GetPageAnimationTransitionUseCase get() {
    // The dependency is resolved on each call, not stored when the factory is constructed.
    return newInstance(prefsRepoProvider.get());
  }

  /**
   * Same as calling the constructor; nothing is resolved yet.
   */
  public static GetPageAnimationTransitionUseCaseFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new GetPageAnimationTransitionUseCaseFactory(prefsRepoProvider);
  }

  /**
   * Usable without a factory when the preferences are already at hand.
   */
  public static GetPageAnimationTransitionUseCase newInstance(UserPreferences prefsRepo) {
    return new GetPageAnimationTransitionUseCase(prefsRepo);
  }
}
