/*
 * Dagger factory for PreviewOnlyFlagUC. It stores an AppConfig provider, and each get() resolves
 * it and constructs a new use case through newInstance. Creating the factory does not touch the
 * provider.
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
public final class PreviewOnlyFlagUCFactory implements Factory<PreviewOnlyFlagUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public PreviewOnlyFlagUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static PreviewOnlyFlagUCFactory create(Provider<AppConfig> remoteConfigProvider) {
    return new PreviewOnlyFlagUCFactory(remoteConfigProvider);
  }

  /**
   * Builds the use case from an AppConfig the caller already holds.
   */
  public static PreviewOnlyFlagUC newInstance(AppConfig remoteConfig) {
    return new PreviewOnlyFlagUC(remoteConfig);
  }

  @Override
  public PreviewOnlyFlagUC get() {
    return newInstance(remoteConfigProvider.get());
  }
}
