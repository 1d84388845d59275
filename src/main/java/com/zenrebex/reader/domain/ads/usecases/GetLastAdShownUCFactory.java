/*
 * Dagger factory for GetLastAdShownUC. get() resolves the AppConfig provider and passes it to
 * newInstance, producing a fresh use case per call; create() builds the factory from the provider
 * without resolving it, so the AppConfig is only fetched when get() runs.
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
public final class GetLastAdShownUCFactory implements Factory<GetLastAdShownUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public GetLastAdShownUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public GetLastAdShownUC get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static GetLastAdShownUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new GetLastAdShownUCFactory(remoteConfigProvider);
  }

  public static GetLastAdShownUC newInstance(AppConfig remoteConfig) {
    return new GetLastAdShownUC(remoteConfig);
  }
}
