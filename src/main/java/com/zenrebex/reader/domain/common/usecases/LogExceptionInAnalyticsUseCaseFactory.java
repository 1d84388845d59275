package com.zenrebex.reader.domain.common.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.w_2;

import app.callbacks.AppEventListener;

/**
 * Supplies LogExceptionUseCase built on the AppEventListener analytics sink.
 */
@e_2
@QualifierMetadata
@w_2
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
    // The provider is asked for the listener on every get(), so each call yields a new use case.
    return newInstance(analyticsProvider.get());
  }
}
