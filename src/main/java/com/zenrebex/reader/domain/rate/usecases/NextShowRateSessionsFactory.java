package com.zenrebex.reader.domain.rate.usecases;

import app.callbacks.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for RatePromptIntervalUseCase. Each get() builds a new instance from the
 * AppConfig the provider returns at that moment.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NextShowRateSessionsFactory implements Factory<RatePromptIntervalUseCase> {
  private final Provider<AppConfig> remoteConfigProvider;

  public NextShowRateSessionsFactory(Provider<AppConfig> mRemoteConfigProvider) {
    this.remoteConfigProvider = mRemoteConfigProvider;
  }

  @Override
  public RatePromptIntervalUseCase get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static NextShowRateSessionsFactory create(Provider<AppConfig> mRemoteConfigProvider) {
    return new NextShowRateSessionsFactory(mRemoteConfigProvider);
  }

  /**
   * Static route for callers that already hold an AppConfig.
   */
  public static RatePromptIntervalUseCase newInstance(AppConfig mRemoteConfigProvider) {
    return new RatePromptIntervalUseCase(mRemoteConfigProvider);
  }
}
