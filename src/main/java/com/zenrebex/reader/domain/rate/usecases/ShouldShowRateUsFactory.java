package com.zenrebex.reader.domain.rate.usecases;

import app.callbacks.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Dagger factory for ShouldShowRateUsUC. Each get() builds a new instance from the preferences the
 * provider returns at that moment.
 */
@e_2
@v_2
@w_2
public final class ShouldShowRateUsFactory implements Factory<ShouldShowRateUsUC> {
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
   * Static route for callers that already hold preferences.
   */
  public static ShouldShowRateUsUC newInstance(UserPreferences prefsRepo) {
    return new ShouldShowRateUsUC(prefsRepo);
  }
}
