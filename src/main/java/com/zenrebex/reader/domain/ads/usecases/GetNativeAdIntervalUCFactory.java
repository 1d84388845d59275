/*
 * Dagger factory for GetNativeAdIntervalUC. Each get() resolves the AppConfig provider and
 * constructs a new use case through newInstance. The static newInstance and create methods let
 * callers build either the use case directly from an AppConfig or the factory from a provider.
 */
package com.zenrebex.reader.domain.ads.usecases;

import app.callbacks.AppConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetNativeAdIntervalUCFactory implements Factory<GetNativeAdIntervalUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public GetNativeAdIntervalUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public GetNativeAdIntervalUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static GetNativeAdIntervalUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new GetNativeAdIntervalUCFactory(remoteConfigProvider);
  }

  public static GetNativeAdIntervalUC newInstance(AppConfig remoteConfig) {
    return new GetNativeAdIntervalUC(remoteConfig);
  }
}
