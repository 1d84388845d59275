/*
 * Dagger factory that builds ExpiredPremiumUseCase from user preferences and an AppEventListener.
 * The get method resolves both through the stored providers and passes them to newInstance, which
 * calls the constructor. The static create wraps the constructor for code that holds providers.
 */
package com.zenrebex.reader.domain.gopremium.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.callbacks.AppEventListener;
import app.callbacks.UserPreferences;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GoPremiumUseCaseFactory implements Factory<ExpiredPremiumUseCase> {
  private final Provider<UserPreferences> prefsRepositoryProvider;

  private final Provider<AppEventListener> analyticsProvider;

  public GoPremiumUseCaseFactory(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GoPremiumUseCaseFactory create(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    return new GoPremiumUseCaseFactory(prefsRepositoryProvider, analyticsProvider);
  }

  /**
   * The analyticsProvider parameter is a bare listener, and preferences must precede it to match
   * the ExpiredPremiumUseCase constructor.
   */
  public static ExpiredPremiumUseCase newInstance(
      UserPreferences prefsRepository, AppEventListener analyticsProvider) {
    return new ExpiredPremiumUseCase(prefsRepository, analyticsProvider);
  }

  @Override
  public ExpiredPremiumUseCase get() {
    // Every call reads both providers again and returns a new use case.
    return newInstance(prefsRepositoryProvider.get(), analyticsProvider.get());
  }
}
