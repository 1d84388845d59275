/*
 * Dagger factory for StorePageAnimationTransitionUseCase: get() pulls a UserPreferences from the
 * stored provider and passes it to newInstance, which calls the use case constructor; create wraps
 * a provider in a new factory.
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
public final class PrefRepoFactory implements Factory<StorePageAnimationTransitionUseCase> {
  private final Provider<UserPreferences> prefRepoProvider;

  public PrefRepoFactory(Provider<UserPreferences> prefRepoProvider) {
    this.prefRepoProvider = prefRepoProvider;
  }

  @Override
  public StorePageAnimationTransitionUseCase get() {
    return newInstance(prefRepoProvider.get());
  }

  public static PrefRepoFactory create(Provider<UserPreferences> prefRepoProvider) {
    return new PrefRepoFactory(prefRepoProvider);
  }

  /**
   * Static, so code already holding a UserPreferences can build the use case without any factory
   * or provider.
   */
  public static StorePageAnimationTransitionUseCase newInstance(UserPreferences prefRepo) {
    return new StorePageAnimationTransitionUseCase(prefRepo);
  }
}
