/*
 * Dagger factory for OnboardingUseCase, which needs user preferences and an app event listener.
 * The constructor and create store one provider for each. Every get call pulls one instance from
 * each provider, preferences first and then the listener, and passes them in that order to
 * newInstance. That method calls the use case's constructor, so each get builds a new use case.
 * Its two parameters must keep the order the constructor expects.
 */
package com.zenrebex.reader.domain.onboarding.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.callbacks.AppEventListener;
import app.callbacks.UserPreferences;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OnboardingUseCaseFactory implements Factory<OnboardingUseCase> {
  /**
   * Supplies the user preferences for each use case that is built.
   */
  private final Provider<UserPreferences> prefsRepoProvider;

  /**
   * Supplies the event listener that goes in as the second constructor argument.
   */
  private final Provider<AppEventListener> analyticsProvider;

  public OnboardingUseCaseFactory(Provider<UserPreferences> prefsRepositoryProvider,
      Provider<AppEventListener> analyticsProvider) {
    this.prefsRepoProvider = prefsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OnboardingUseCase get() {
    return newInstance(prefsRepoProvider.get(), analyticsProvider.get());
  }

  public static OnboardingUseCaseFactory create(Provider<UserPreferences> prefsRepositoryProvider,
      Provider<AppEventListener> analyticsProvider) {
    return new OnboardingUseCaseFactory(prefsRepositoryProvider, analyticsProvider);
  }

  /**
   * Direct construction route that needs no providers.
   */
  public static OnboardingUseCase newInstance(UserPreferences prefsRepository, AppEventListener analyticsProvider) {
    return new OnboardingUseCase(prefsRepository, analyticsProvider);
  }
}
