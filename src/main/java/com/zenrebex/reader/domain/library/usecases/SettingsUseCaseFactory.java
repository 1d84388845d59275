/*
 * Dagger factory whose product is RemoteConfigTokenUC, built from one AppConfig. get() resolves
 * the AppConfig from the stored provider on each call and passes it through newInstance to the
 * constructor.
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
public final class SettingsUseCaseFactory implements Factory<RemoteConfigTokenUC> {
  private final Provider<AppConfig> settingsProvider;

  public SettingsUseCaseFactory(Provider<AppConfig> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RemoteConfigTokenUC get() {
    return newInstance(settingsProvider.get());
  }

  public static SettingsUseCaseFactory create(Provider<AppConfig> settingsProvider) {
    return new SettingsUseCaseFactory(settingsProvider);
  }

  /**
   * Direct construction path for callers that already hold an AppConfig.
   */
  public static RemoteConfigTokenUC newInstance(AppConfig remoteConfig) {
    return new RemoteConfigTokenUC(remoteConfig);
  }
}
