/*
 * Dagger factory that builds a LogExceptionUseCase around an AppEventListener. The get method
 * pulls the listener from the stored provider and delegates construction to newInstance, which
 * callers holding a listener can also use directly.
 */
package com.zenrebex.reader.domain.common.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.callbacks.AppEventListener;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LogExceptionInAnalyticsUseCaseFactory implements Factory<LogExceptionUseCase> {
  private final Provider<AppEventListener> analyticsProvider;

  public LogExceptionInAnalyticsUseCaseFactory(Provider<AppEventListener> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static LogExceptionInAnalyticsUseCaseFactory create(
      Provider<AppEventListener> analyticsProvider) {
    return new LogExceptionInAnalyticsUseCaseFactory(analyticsProvider);
  }

  public static LogExceptionUseCase newInstance(AppEventListener analytics) {
    return new LogExceptionUseCase(analytics);
  }

  @Override
  public LogExceptionUseCase get() {
    // Builds a new LogExceptionUseCase on every call; only the listener's lifetime depends on how
    // its provider is bound.
    return newInstance(analyticsProvider.get());
  }
}
