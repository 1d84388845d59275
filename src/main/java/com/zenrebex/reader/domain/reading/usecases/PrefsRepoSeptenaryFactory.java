package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.callbacks.UserPreferences;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrefsRepoSeptenaryFactory implements Factory<GetFontSizeUseCase2> {
  private final Provider<UserPreferences> prefsRepoProvider;

  public PrefsRepoSeptenaryFactory(Provider<UserPreferences> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public GetFontSizeUseCase2 get() {
    // The provider is asked again every call, not once when the factory is built.
    return newInstance(prefsRepoProvider.get());
  }

  public static PrefsRepoSeptenaryFactory create(Provider<UserPreferences> prefsRepoProvider) {
    return new PrefsRepoSeptenaryFactory(prefsRepoProvider);
  }

  public static GetFontSizeUseCase2 newInstance(UserPreferences prefsRepo) {
    return new GetFontSizeUseCase2(prefsRepo);
  }
}
