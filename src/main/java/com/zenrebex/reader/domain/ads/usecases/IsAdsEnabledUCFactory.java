/*
 * Dagger factory for IsAdsEnabledUC. get() resolves the AppConfig provider on every call and
 * passes it to newInstance, so each call returns a new use case; create() only wraps the provider,
 * which defers the AppConfig lookup until get() runs.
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
public final class IsAdsEnabledUCFactory implements Factory<IsAdsEnabledUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public IsAdsEnabledUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public IsAdsEnabledUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static IsAdsEnabledUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new IsAdsEnabledUCFactory(remoteConfigProvider);
  }

  public static IsAdsEnabledUC newInstance(AppConfig remoteConfig) {
    return new IsAdsEnabledUC(remoteConfig);
  }
}
