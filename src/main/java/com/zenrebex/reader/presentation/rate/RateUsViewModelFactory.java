/*
 * Builds RateUsViewModel objects for Dagger by taking one object from each of four providers and
 * passing them, in a fixed order, to the view model's constructor. get() is the path the
 * dependency graph uses. create() wraps the providers in a new factory, and newInstance() builds
 * the view model from values that are already resolved. The only state is the four provider
 * references, set once in the constructor.
 */
package com.zenrebex.reader.presentation.rate;

import com.zenrebex.reader.domain.rate.usecases.LogReadingSessionUC;
import com.zenrebex.reader.domain.rate.usecases.SetRateUsStatusUC;
import com.zenrebex.reader.domain.rate.usecases.ShouldShowRateUsUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata names no scope, and get() keeps no reference to what it builds, so each call
 * returns a new RateUsViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RateUsViewModelFactory implements Factory<RateUsViewModel> {
  private final Provider<LogReadingSessionUC> logReadingSessionUCProvider;

  private final Provider<ShouldShowRateUsUC> shouldShowRateUsUCProvider;

  private final Provider<SetRateUsStatusUC> setRateUsStatusUCProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The constructor only stores the providers. No dependency is resolved until get() runs, so
   * creating the factory costs nothing even if the view model is never requested.
   */
  public RateUsViewModelFactory(Provider<LogReadingSessionUC> logReadingSessionsUCProvider,
      Provider<ShouldShowRateUsUC> shouldShowRateUsUCProvider,
      Provider<SetRateUsStatusUC> setRateUsStatusUCProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.logReadingSessionUCProvider = logReadingSessionsUCProvider;
    this.shouldShowRateUsUCProvider = shouldShowRateUsUCProvider;
    this.setRateUsStatusUCProvider = setRateUsStatusUCProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public RateUsViewModel get() {
    // Each of the four providers is asked once per view model, in constructor-argument order. If a
    // provider hands out new objects on every call, two view models from this factory do not share
    // use cases.
    return newInstance(logReadingSessionUCProvider.get(), shouldShowRateUsUCProvider.get(), setRateUsStatusUCProvider.get(), appExecutorsProvider.get());
  }

  public static RateUsViewModelFactory create(
      Provider<LogReadingSessionUC> logReadingSessionsUCProvider,
      Provider<ShouldShowRateUsUC> shouldShowRateUsUCProvider,
      Provider<SetRateUsStatusUC> setRateUsStatusUCProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new RateUsViewModelFactory(logReadingSessionsUCProvider, shouldShowRateUsUCProvider, setRateUsStatusUCProvider, appExecutorsProvider);
  }

  /**
   * The argument order must match the RateUsViewModel constructor exactly. Callers that already
   * hold the four dependencies can use this method directly and skip the providers.
   */
  public static RateUsViewModel newInstance(LogReadingSessionUC logReadingSessionsUC,
      ShouldShowRateUsUC shouldShowRateUsUC, SetRateUsStatusUC setRateUsStatusUC,
      AppExecutors appExecutors) {
    return new RateUsViewModel(logReadingSessionsUC, shouldShowRateUsUC, setRateUsStatusUC, appExecutors);
  }
}
