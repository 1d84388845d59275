/*
 * Dagger factory for AnalyticsStartingPointUseCase. create stores a listener provider, and get
 * takes a listener from it and hands it to newInstance, which calls the package-private
 * constructor. No instance is kept, so each get builds a new use case.
 */
package com.fenlerel.ubreader.upload.usecase;

import app.callbacks.AppEventListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This class is used by Dagger2 to create a new instance of {@link AnalyticsStartingPointUseCase}
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnalyticsStartingPointUseCaseFactory implements Factory<AnalyticsStartingPointUseCase> {
  private final Provider<AppEventListener> analyticsProvider;

  public AnalyticsStartingPointUseCaseFactory(Provider<AppEventListener> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsStartingPointUseCase get() {
    // The listener is fetched again on each call, so the provider's scoping decides whether use
    // cases share one.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsStartingPointUseCaseFactory create(
          Provider<AppEventListener> analyticsProvider) {
    return new AnalyticsStartingPointUseCaseFactory(analyticsProvider);
  }

  public static AnalyticsStartingPointUseCase newInstance(AppEventListener analyticsProvider) {
    return new AnalyticsStartingPointUseCase(analyticsProvider);
  }
}
