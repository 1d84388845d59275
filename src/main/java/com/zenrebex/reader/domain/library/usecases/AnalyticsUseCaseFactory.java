/*
 * Dagger factory that builds a LogAnalyticsEventUseCase from an AppEventListener. get() asks the
 * stored provider for a listener and passes it to newInstance, so each get() call constructs a new
 * use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppEventListener;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsUseCaseFactory implements Factory<LogAnalyticsEventUseCase> {
  private final Provider<AppEventListener> analyticsProvider;

  public AnalyticsUseCaseFactory(Provider<AppEventListener> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LogAnalyticsEventUseCase get() {
    // The listener is fetched when get() runs, not when the factory is built, so the provider
    // decides which instance each new use case receives.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsUseCaseFactory create(Provider<AppEventListener> analyticsProvider) {
    return new AnalyticsUseCaseFactory(analyticsProvider);
  }

  public static LogAnalyticsEventUseCase newInstance(AppEventListener analyticsProvider) {
    return new LogAnalyticsEventUseCase(analyticsProvider);
  }
}
