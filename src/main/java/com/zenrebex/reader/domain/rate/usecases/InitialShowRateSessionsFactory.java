/*
 * Dagger factory for RateThresholdUseCase, whose only dependency is AppConfig. The create method
 * stores a provider. Each get call then pulls a config from it and passes it to newInstance, which
 * calls the constructor, so each get builds a new use case.
 */
package com.zenrebex.reader.domain.rate.usecases;

import app.callbacks.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InitialShowRateSessionsFactory implements Factory<RateThresholdUseCase> {
  /**
   * Asked for a config once for each get call.
   */
  private final Provider<AppConfig> remoteConfigProvider;

  public InitialShowRateSessionsFactory(Provider<AppConfig> mRemoteConfigProvider) {
    this.remoteConfigProvider = mRemoteConfigProvider;
  }

  @Override
  public RateThresholdUseCase get() {
    // Whether each call reuses one config is up to the provider.
    return newInstance(remoteConfigProvider.get());
  }

  public static InitialShowRateSessionsFactory create(Provider<AppConfig> mRemoteConfigProvider) {
    return new InitialShowRateSessionsFactory(mRemoteConfigProvider);
  }

  /**
   * Builds the use case from a config the caller already holds.
   */
  public static RateThresholdUseCase newInstance(AppConfig mRemoteConfigProvider) {
    return new RateThresholdUseCase(mRemoteConfigProvider);
  }
}
