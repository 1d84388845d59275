/*
 * Dagger factory for AnalyticsFlushUseCase. create wraps a listener provider, and get pulls a
 * listener from that provider on every call and passes it to newInstance, which calls the
 * package-private constructor. Nothing is cached here, so each get returns a new use case.
 */
package com.fenlerel.ubreader.upload.usecase;

import app.callbacks.AppEventListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This class is used by Dagger2 to create a new instance of {@link AnalyticsFlushUseCase}
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnalyticsFlushUseCaseFactory implements Factory<AnalyticsFlushUseCase> {
  private final Provider<AppEventListener> analyticsProvider;

  public AnalyticsFlushUseCaseFactory(Provider<AppEventListener> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsFlushUseCase get() {
    // Asks the provider at the time of each get, so whatever scoping the provider has decides
    // whether the listener is shared.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsFlushUseCaseFactory create(Provider<AppEventListener> analyticsProvider) {
    return new AnalyticsFlushUseCaseFactory(analyticsProvider);
  }

  public static AnalyticsFlushUseCase newInstance(AppEventListener analyticsProvider) {
    return new AnalyticsFlushUseCase(analyticsProvider);
  }
}
