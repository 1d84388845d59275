/*
 * Dagger factory for UpdateAdConsentUseCase, which takes user preferences and an AppEventListener.
 * The get method pulls one of each from the stored providers and hands them to newInstance, which
 * calls the constructor. The static create is an equivalent route to the public constructor.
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
public final class ConsentDataUseCaseFactory implements Factory<UpdateAdConsentUseCase> {
  private final Provider<UserPreferences> prefsRepositoryProvider;

  private final Provider<AppEventListener> analyticsProvider;

  public ConsentDataUseCaseFactory(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static ConsentDataUseCaseFactory create(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    return new ConsentDataUseCaseFactory(prefsRepositoryProvider, analyticsProvider);
  }

  /**
   * The parameter named analyticsProvider is a plain AppEventListener, not a Provider. Preferences
   * must come first to match the UpdateAdConsentUseCase constructor.
   */
  public static UpdateAdConsentUseCase newInstance(
      UserPreferences prefsRepository, AppEventListener analyticsProvider) {
    return new UpdateAdConsentUseCase(prefsRepository, analyticsProvider);
  }

  @Override
  public UpdateAdConsentUseCase get() {
    // Reads both providers in declaration order on each call and returns a new use case every
    // time.
    return newInstance(prefsRepositoryProvider.get(), analyticsProvider.get());
  }
}
