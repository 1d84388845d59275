/*
 * Dagger factory for RateRetryCountUseCase, built from an AppConfig. The create method stores the
 * config provider. Each get call pulls a config from it and hands it to newInstance, which calls
 * the constructor, so each get builds a new use case.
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
public final class UpdateShowRateSessionsFactory implements Factory<RateRetryCountUseCase> {
  /**
   * Supplies the config for each use case that is built.
   */
  private final Provider<AppConfig> remoteConfigProvider;

  public UpdateShowRateSessionsFactory(Provider<AppConfig> mRemoteConfigProvider) {
    this.remoteConfigProvider = mRemoteConfigProvider;
  }

  @Override
  public RateRetryCountUseCase get() {
    // Whether each call reuses one config is up to the provider.
    return newInstance(remoteConfigProvider.get());
  }

  public static UpdateShowRateSessionsFactory create(Provider<AppConfig> mRemoteConfigProvider) {
    return new UpdateShowRateSessionsFactory(mRemoteConfigProvider);
  }

  /**
   * Builds the use case directly, with no provider involved.
   */
  public static RateRetryCountUseCase newInstance(AppConfig mRemoteConfigProvider) {
    return new RateRetryCountUseCase(mRemoteConfigProvider);
  }
}
