/*
 * Dagger factory for IsInterstitialEnabledUC, wrapping a single AppConfig provider. get() resolves
 * that provider and calls newInstance, so every call constructs a new use case. create() builds
 * the factory without touching the provider, and newInstance can also be called directly with an
 * AppConfig in hand.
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
public final class IsInterstitialEnabledUCFactory implements Factory<IsInterstitialEnabledUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public IsInterstitialEnabledUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public IsInterstitialEnabledUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static IsInterstitialEnabledUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new IsInterstitialEnabledUCFactory(remoteConfigProvider);
  }

  public static IsInterstitialEnabledUC newInstance(AppConfig remoteConfig) {
    return new IsInterstitialEnabledUC(remoteConfig);
  }
}
