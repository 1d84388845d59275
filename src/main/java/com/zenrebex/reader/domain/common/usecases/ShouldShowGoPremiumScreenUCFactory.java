/*
 * Dagger factory that assembles ShouldShowGoPremiumScreenUC from user preferences, an AppConfig
 * and the IsSubscribedUC use case. Callers that hold providers use create, then get; callers that
 * already hold the three objects use newInstance directly. Both routes end in the same constructor
 * call.
 */
package com.zenrebex.reader.domain.common.usecases;

import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.callbacks.AppConfig;
import app.callbacks.UserPreferences;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ShouldShowGoPremiumScreenUCFactory implements Factory<ShouldShowGoPremiumScreenUC> {
  private final Provider<UserPreferences> preferencesRepositoryProvider;

  /**
   * Typed as AppConfig despite its name; its value becomes the second constructor argument.
   */
  private final Provider<AppConfig> remoteConfigProvider;

  /**
   * Provides another use case rather than a data source, so every get call also resolves an
   * IsSubscribedUC from whatever binding backs this provider.
   */
  private final Provider<IsSubscribedUC> isSubscribedUCProvider;

  public ShouldShowGoPremiumScreenUCFactory(
      Provider<UserPreferences> preferencesRepositoryProvider,
      Provider<AppConfig> remoteConfigProvider,
      Provider<IsSubscribedUC> isSubscribedUCProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.isSubscribedUCProvider = isSubscribedUCProvider;
  }

  public static ShouldShowGoPremiumScreenUCFactory create(
      Provider<UserPreferences> preferencesRepositoryProvider,
      Provider<AppConfig> remoteConfigProvider,
      Provider<IsSubscribedUC> isSubscribedUCProvider) {
    return new ShouldShowGoPremiumScreenUCFactory(
        preferencesRepositoryProvider, remoteConfigProvider, isSubscribedUCProvider);
  }

  /**
   * The argument order of preferences, config and subscription check matches the
   * ShouldShowGoPremiumScreenUC constructor.
   */
  public static ShouldShowGoPremiumScreenUC newInstance(
      UserPreferences preferencesRepository,
      AppConfig remoteConfigProvider,
      IsSubscribedUC isSubscribedUC) {
    return new ShouldShowGoPremiumScreenUC(
        preferencesRepository, remoteConfigProvider, isSubscribedUC);
  }

  @Override
  public ShouldShowGoPremiumScreenUC get() {
    // Reads the three providers in constructor order and builds a new use case on every call; if
    // any provider throws, nothing is built and the exception reaches the caller.
    return newInstance(
        preferencesRepositoryProvider.get(),
        remoteConfigProvider.get(),
        isSubscribedUCProvider.get());
  }
}
