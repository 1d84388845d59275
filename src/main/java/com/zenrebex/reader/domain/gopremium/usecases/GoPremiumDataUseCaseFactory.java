/*
 * Dagger factory that resolves a UserPreferences and an AppEventListener from its providers on
 * every get call. It then delegates construction to the static newInstance. The static create
 * mirrors the public constructor, and newInstance serves callers that already hold both objects.
 */
package com.zenrebex.reader.domain.gopremium.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.callbacks.AppEventListener;
import app.callbacks.UserPreferences;

/**
 * Supplies LogGoPremiumEventUC from user preferences and the analytics listener.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GoPremiumDataUseCaseFactory implements Factory<LogGoPremiumEventUC> {
  private final Provider<UserPreferences> prefsRepositoryProvider;

  /**
   * Both fields are providers; only the parameter of the same name in newInstance is a bare
   * listener.
   */
  private final Provider<AppEventListener> analyticsProvider;

  public GoPremiumDataUseCaseFactory(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GoPremiumDataUseCaseFactory create(
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    return new GoPremiumDataUseCaseFactory(prefsRepositoryProvider, analyticsProvider);
  }

  /**
   * Order must stay preferences first, listener second, to match the LogGoPremiumEventUC
   * constructor.
   */
  public static LogGoPremiumEventUC newInstance(
      UserPreferences prefsRepository, AppEventListener analyticsProvider) {
    return new LogGoPremiumEventUC(prefsRepository, analyticsProvider);
  }

  @Override
  public LogGoPremiumEventUC get() {
    // Two get calls yield two distinct LogGoPremiumEventUC objects, while the listener and
    // preferences instances follow their own bindings' scopes.
    return newInstance(prefsRepositoryProvider.get(), analyticsProvider.get());
  }
}
