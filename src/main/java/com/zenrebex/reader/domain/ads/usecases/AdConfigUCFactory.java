/*
 * Dagger factory that produces an IsAdConsentEnabledUC from an AppConfig provider. get() pulls the
 * AppConfig each time and hands it to newInstance, so every call builds a new use case; create()
 * wraps a provider into a factory without resolving it.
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
public final class AdConfigUCFactory implements Factory<IsAdConsentEnabledUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public AdConfigUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public IsAdConsentEnabledUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static AdConfigUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new AdConfigUCFactory(remoteConfigProvider);
  }

  public static IsAdConsentEnabledUC newInstance(AppConfig remoteConfig) {
    return new IsAdConsentEnabledUC(remoteConfig);
  }
}
