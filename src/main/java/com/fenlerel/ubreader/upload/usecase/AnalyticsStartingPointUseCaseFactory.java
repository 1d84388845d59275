package com.fenlerel.ubreader.upload.usecase;

import app.callbacks.AppEventListener;

import dagger.internal.e_2;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * This class is used by Dagger2 to create a new instance of {@link AnalyticsStartingPointUseCase}
 */
@e_2
@v_2
@w_2
public final class AnalyticsStartingPointUseCaseFactory implements Factory<AnalyticsStartingPointUseCase> {
  private final Provider<AppEventListener> analyticsProvider;

  public AnalyticsStartingPointUseCaseFactory(Provider<AppEventListener> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsStartingPointUseCase get() {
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
