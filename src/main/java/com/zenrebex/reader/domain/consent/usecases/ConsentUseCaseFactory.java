/*
 * Dagger factory that builds AcceptAdConsentUseCase from user preferences and an AppEventListener.
 * The get method resolves both through their providers and passes them to newInstance. The static
 * create and newInstance let callers start from providers or from objects they already hold.
 */
package com.zenrebex.reader.domain.consent.usecases;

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
public final class ConsentUseCaseFactory implements Factory<AcceptAdConsentUseCase> {
  private final Provider<UserPreferences> prefsRepositoryProvider;

  private final Provider<AppEventListener> analyticsProvider;

  public ConsentUseCaseFactory(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static ConsentUseCaseFactory create(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    return new ConsentUseCaseFactory(prefsRepositoryProvider, analyticsProvider);
  }

  /**
   * Despite its name, analyticsProvider is the listener itself. The preferences-then-listener
   * order matches the AcceptAdConsentUseCase constructor.
   */
  public static AcceptAdConsentUseCase newInstance(
      UserPreferences prefsRepository, AppEventListener analyticsProvider) {
    return new AcceptAdConsentUseCase(prefsRepository, analyticsProvider);
  }

  @Override
  public AcceptAdConsentUseCase get() {
    // No caching is done: each call resolves both providers again and constructs a separate
    // AcceptAdConsentUseCase.
    return newInstance(prefsRepositoryProvider.get(), analyticsProvider.get());
  }
}
