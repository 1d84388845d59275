/*
 * Dagger factory for LogReadingSessionUC, which needs four inputs: user preferences,
 * RateThresholdUseCase, RateRetryCountUseCase and IsSubscribedUC. The constructor and create store
 * four providers. Each get call pulls one value from each of them and passes the four values in a
 * fixed order to newInstance, which calls the use case's constructor. The two rate use cases come
 * from their own factories, so a new session logger can carry newly built threshold and
 * retry-count helpers unless those providers cache. Each get builds a new logger.
 */
package com.zenrebex.reader.domain.rate.usecases;

import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC;

import app.callbacks.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LogReadingSessionFactory implements Factory<LogReadingSessionUC> {
  private final Provider<UserPreferences> prefsRepoProvider;

  /**
   * Supplies the RateThresholdUseCase that is given to the session logger.
   */
  private final Provider<RateThresholdUseCase> initialShowRateSessionsProvider;

  /**
   * Supplies the RateRetryCountUseCase that is given to the session logger.
   */
  private final Provider<RateRetryCountUseCase> updateShowRateSessionsUCProvider;

  /**
   * Supplies the subscription check that is given to the session logger.
   */
  private final Provider<IsSubscribedUC> isSubscribedUCProvider;

  public LogReadingSessionFactory(Provider<UserPreferences> prefsRepositoryProvider,
      Provider<RateThresholdUseCase> initialShowRateSessionsProvider,
      Provider<RateRetryCountUseCase> updateShowRateSessionsUCProvider,
      Provider<IsSubscribedUC> isSubscribedUCProvider) {
    this.prefsRepoProvider = prefsRepositoryProvider;
    this.initialShowRateSessionsProvider = initialShowRateSessionsProvider;
    this.updateShowRateSessionsUCProvider = updateShowRateSessionsUCProvider;
    this.isSubscribedUCProvider = isSubscribedUCProvider;
  }

  @Override
  public LogReadingSessionUC get() {
    // The providers are called in argument order, so any side effects of building those
    // dependencies happen in that order too.
    return newInstance(prefsRepoProvider.get(), initialShowRateSessionsProvider.get(), updateShowRateSessionsUCProvider.get(), isSubscribedUCProvider.get());
  }

  public static LogReadingSessionFactory create(Provider<UserPreferences> prefsRepositoryProvider,
      Provider<RateThresholdUseCase> initialShowRateSessionsProvider,
      Provider<RateRetryCountUseCase> updateShowRateSessionsUCProvider,
      Provider<IsSubscribedUC> isSubscribedUCProvider) {
    return new LogReadingSessionFactory(prefsRepositoryProvider, initialShowRateSessionsProvider, updateShowRateSessionsUCProvider, isSubscribedUCProvider);
  }

  /**
   * The parameter order must match the constructor of LogReadingSessionUC. Swapping the two rate
   * use cases would be caught by the compiler, since their types differ.
   */
  public static LogReadingSessionUC newInstance(UserPreferences prefsRepository,
      RateThresholdUseCase initialShowRateSessions, RateRetryCountUseCase updateShowRateSessionsUC,
      IsSubscribedUC isSubscribedUC) {
    return new LogReadingSessionUC(prefsRepository, initialShowRateSessions, updateShowRateSessionsUC, isSubscribedUC);
  }
}
