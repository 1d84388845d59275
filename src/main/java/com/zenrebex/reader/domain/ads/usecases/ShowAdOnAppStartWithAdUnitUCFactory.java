/*
 * Dagger factory for ShowAdOnAppStartWithAdUnitUC, which needs UserPreferences, AppConfig and an
 * IsSubscribedUC. get() resolves all three providers on each call and passes them to newInstance,
 * which constructs a new use case every time; create() only stores the providers.
 */
package com.zenrebex.reader.domain.ads.usecases;

import app.callbacks.AppConfig;
import app.callbacks.UserPreferences;

import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ShowAdOnAppStartWithAdUnitUCFactory implements Factory<ShowAdOnAppStartWithAdUnitUC> {
  private final Provider<UserPreferences> prefsRepoProvider;

  private final Provider<AppConfig> remoteConfigProvider;

  private final Provider<IsSubscribedUC> isSubscribedUCProvider;

  public ShowAdOnAppStartWithAdUnitUCFactory(
      Provider<UserPreferences> prefsRepoProvider,
      Provider<AppConfig> remoteConfigProvider,
      Provider<IsSubscribedUC> isSubscribedUCProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.isSubscribedUCProvider = isSubscribedUCProvider;
  }

  @Override
  public ShowAdOnAppStartWithAdUnitUC get() {
    // Providers are resolved in the order prefs, config, subscription, matching the parameter
    // order of newInstance and the constructor.
    return newInstance(prefsRepoProvider.get(), remoteConfigProvider.get(), isSubscribedUCProvider.get());
  }

  public static ShowAdOnAppStartWithAdUnitUCFactory create(
      Provider<UserPreferences> prefsRepoProvider,
      Provider<AppConfig> remoteConfigProvider,
      Provider<IsSubscribedUC> isSubscribedUCProvider) {
    return new ShowAdOnAppStartWithAdUnitUCFactory(prefsRepoProvider, remoteConfigProvider, isSubscribedUCProvider);
  }

  /**
   * The second parameter is a resolved AppConfig instance, not a provider, despite being named
   * remoteConfigProvider.
   */
  public static ShowAdOnAppStartWithAdUnitUC newInstance(UserPreferences prefsRepo,
      AppConfig remoteConfigProvider, IsSubscribedUC isSubscribedUC) {
    return new ShowAdOnAppStartWithAdUnitUC(prefsRepo, remoteConfigProvider, isSubscribedUC);
  }
}
