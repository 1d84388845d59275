/*
 * Dagger factory for IsNativeAdEnabledUC. get() resolves the AppConfig provider and passes it to
 * newInstance, building a new use case per call; create() only stores the provider, so AppConfig
 * is not looked up until get() is invoked.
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
public final class IsNativeAdEnabledUCFactory implements Factory<IsNativeAdEnabledUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public IsNativeAdEnabledUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public IsNativeAdEnabledUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static IsNativeAdEnabledUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new IsNativeAdEnabledUCFactory(remoteConfigProvider);
  }

  public static IsNativeAdEnabledUC newInstance(AppConfig remoteConfig) {
    return new IsNativeAdEnabledUC(remoteConfig);
  }
}
