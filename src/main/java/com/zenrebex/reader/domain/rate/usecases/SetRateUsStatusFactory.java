/*
 * Dagger factory for SetRateUsStatusUC, which is built from RatePromptIntervalUseCase, user
 * preferences and an app event listener. The constructor and create store one provider for each
 * input. Each get call pulls from all three in that order and passes the values to newInstance,
 * which calls the use case's constructor, so each get builds a new status setter.
 */
package com.zenrebex.reader.domain.rate.usecases;

import app.callbacks.AppEventListener;
import app.callbacks.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SetRateUsStatusFactory implements Factory<SetRateUsStatusUC> {
  /**
   * Supplies the RatePromptIntervalUseCase, which comes first in the constructor.
   */
  private final Provider<RatePromptIntervalUseCase> nextShowRateSessionsUCProvider;

  private final Provider<UserPreferences> prefsRepoProvider;

  /**
   * Supplies the event listener, which comes last.
   */
  private final Provider<AppEventListener> analyticsProvider;

  public SetRateUsStatusFactory(Provider<RatePromptIntervalUseCase> nextShowRateSessionsUCProvider,
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    this.nextShowRateSessionsUCProvider = nextShowRateSessionsUCProvider;
    this.prefsRepoProvider = prefsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SetRateUsStatusUC get() {
    // A new RatePromptIntervalUseCase may be built here on each call, depending on its provider.
    return newInstance(nextShowRateSessionsUCProvider.get(), prefsRepoProvider.get(), analyticsProvider.get());
  }

  public static SetRateUsStatusFactory create(
      Provider<RatePromptIntervalUseCase> nextShowRateSessionsUCProvider,
      Provider<UserPreferences> prefsRepositoryProvider, Provider<AppEventListener> analyticsProvider) {
    return new SetRateUsStatusFactory(nextShowRateSessionsUCProvider, prefsRepositoryProvider, analyticsProvider);
  }

  /**
   * Direct construction that needs no providers; the arguments keep the constructor's order.
   */
  public static SetRateUsStatusUC newInstance(RatePromptIntervalUseCase nextShowRateSessionsUC,
      UserPreferences prefsRepository, AppEventListener analyticsProvider) {
    return new SetRateUsStatusUC(nextShowRateSessionsUC, prefsRepository, analyticsProvider);
  }
}
