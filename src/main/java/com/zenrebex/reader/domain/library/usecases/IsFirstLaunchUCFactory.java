/*
 * Dagger factory for IsFirstLaunchUC. get() takes an AppConfig from the stored provider and
 * constructs a new use case through newInstance on each call.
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
public final class IsFirstLaunchUCFactory implements Factory<IsFirstLaunchUC> {
  private final Provider<AppConfig> settingsProvider;

  public IsFirstLaunchUCFactory(Provider<AppConfig> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IsFirstLaunchUC get() {
    return newInstance(settingsProvider.get());
  }

  public static IsFirstLaunchUCFactory create(Provider<AppConfig> settingsProvider) {
    return new IsFirstLaunchUCFactory(settingsProvider);
  }

  /**
   * Static path for callers that already hold an AppConfig. It calls the public constructor
   * directly, without touching any provider.
   */
  public static IsFirstLaunchUC newInstance(AppConfig settingsStore) {
    return new IsFirstLaunchUC(settingsStore);
  }
}
