/*
 * Creates PreferencesRepositoryImpl objects for the dependency graph. It keeps a SettingsStore
 * provider, and each get() resolves one SettingsStore and wraps it in a new
 * PreferencesRepositoryImpl through newInstance.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.SettingsStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The app scope is declared as metadata only. This class holds no instance, so repeated get()
 * calls return distinct objects.
 */
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesRepositoryFactory implements Factory<PreferencesRepositoryImpl> {
  private final Provider<SettingsStore> preferencesDSProvider;

  public PreferencesRepositoryFactory(Provider<SettingsStore> preferencesDSProvider) {
    this.preferencesDSProvider = preferencesDSProvider;
  }

  public static PreferencesRepositoryFactory create(
      Provider<SettingsStore> preferencesDSProvider) {
    return new PreferencesRepositoryFactory(preferencesDSProvider);
  }

  public static PreferencesRepositoryImpl newInstance(SettingsStore preferencesDS) {
    return new PreferencesRepositoryImpl(preferencesDS);
  }

  @Override
  public PreferencesRepositoryImpl get() {
    // A null from the provider is passed straight into the constructor, because nothing here
    // checks it.
    return newInstance(preferencesDSProvider.get());
  }
}
