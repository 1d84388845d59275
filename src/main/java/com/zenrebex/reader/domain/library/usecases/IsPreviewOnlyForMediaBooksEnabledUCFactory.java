/*
 * Dagger factory that gives IsPreviewOnlyForMediaBooksEnabledUC its AppConfig. The constructor or
 * create() saves the AppConfig provider, and only get() queries it. get() builds a new use case on
 * every call because no scope is declared.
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
public final class IsPreviewOnlyForMediaBooksEnabledUCFactory implements Factory<IsPreviewOnlyForMediaBooksEnabledUC> {
  private final Provider<AppConfig> remoteConfigProvider;

  public IsPreviewOnlyForMediaBooksEnabledUCFactory(Provider<AppConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static IsPreviewOnlyForMediaBooksEnabledUCFactory create(
      Provider<AppConfig> remoteConfigProvider) {
    return new IsPreviewOnlyForMediaBooksEnabledUCFactory(remoteConfigProvider);
  }

  /**
   * Takes an AppConfig that is already resolved; get() passes in the object it obtained from the
   * provider.
   */
  public static IsPreviewOnlyForMediaBooksEnabledUC newInstance(AppConfig remoteConfigProvider) {
    return new IsPreviewOnlyForMediaBooksEnabledUC(remoteConfigProvider);
  }

  @Override
  public IsPreviewOnlyForMediaBooksEnabledUC get() {
    return newInstance(remoteConfigProvider.get());
  }
}
