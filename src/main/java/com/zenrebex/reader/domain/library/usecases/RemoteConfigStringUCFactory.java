/*
 * Dagger factory for RemoteConfigStringUC. It keeps an AppConfig provider, resolves it inside
 * get() and constructs a new use case through newInstance on every call, since no scope is
 * declared.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.AppConfig;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigStringUCFactory implements Factory<RemoteConfigStringUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public RemoteConfigStringUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static RemoteConfigStringUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new RemoteConfigStringUCFactory(remoteConfigProvider);
  }

  /**
   * Direct construction path for a caller that already has an AppConfig.
   */
  public static RemoteConfigStringUC newInstance(AppConfig remoteConfig) {
    return new RemoteConfigStringUC(remoteConfig);
  }

  @Override
  public RemoteConfigStringUC get() {
    return newInstance(remoteConfigProvider.get());
  }
}
