/*
 * Dagger factory for ShouldShowRateUsUC, whose only dependency is user preferences. The create
 * method stores the preferences provider. Each get call pulls preferences from it and passes them
 * to newInstance, which calls the constructor, so each get builds a new use case.
 */
package com.zenrebex.reader.domain.rate.usecases;

import app.callbacks.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ShouldShowRateUsFactory implements Factory<ShouldShowRateUsUC> {
  /**
   * Read once for each get call.
   */
  private final Provider<UserPreferences> prefsRepoProvider;

  public ShouldShowRateUsFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public ShouldShowRateUsUC get() {
    return newInstance(prefsRepoProvider.get());
  }

  public static ShouldShowRateUsFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new ShouldShowRateUsFactory(prefsRepoProvider);
  }

  /**
   * Builds the use case from preferences the caller already holds, without going through a
   * provider.
   */
  public static ShouldShowRateUsUC newInstance(UserPreferences prefsRepo) {
    return new ShouldShowRateUsUC(prefsRepo);
  }
}
