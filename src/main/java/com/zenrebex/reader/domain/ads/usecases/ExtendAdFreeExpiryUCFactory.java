/*
 * Dagger factory for ExtendAdFreeExpiryUC. It holds providers for AppConfig and UserPreferences,
 * resolves both on each get() and passes them in that order to newInstance, which constructs a new
 * use case every time. create() only wraps the two providers.
 */
package com.zenrebex.reader.domain.ads.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.callbacks.AppConfig;
import app.callbacks.UserPreferences;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExtendAdFreeExpiryUCFactory implements Factory<ExtendAdFreeExpiryUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  private final Provider<UserPreferences> prefsRepoProvider;

  public ExtendAdFreeExpiryUCFactory(
      Provider<AppConfig> remoteConfigProvider,
      Provider<UserPreferences> prefsRepoProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public ExtendAdFreeExpiryUC get() {
    // Both providers are resolved on every call, so this factory never shares one use case between
    // calls.
    return newInstance(remoteConfigProvider.get(), prefsRepoProvider.get());
  }

  public static ExtendAdFreeExpiryUCFactory create(
      Provider<AppConfig> remoteConfigProvider,
      Provider<UserPreferences> prefsRepoProvider) {
    return new ExtendAdFreeExpiryUCFactory(remoteConfigProvider, prefsRepoProvider);
  }

  /**
   * AppConfig comes first and UserPreferences second, matching the use case constructor.
   */
  public static ExtendAdFreeExpiryUC newInstance(AppConfig remoteConfig,
      UserPreferences prefsRepo) {
    return new ExtendAdFreeExpiryUC(remoteConfig, prefsRepo);
  }
}
