/*
 * Supplies PreferencesDSImpl objects to Dagger from an Application and a SharedPreferences
 * provider. get() resolves both and forwards them to newInstance, which calls the constructor. The
 * static create and newInstance let a component build either the factory or the object itself. The
 * scope metadata records AppScope.
 */
package com.zenrebex.reader.datasources.implementations;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesDSFactory implements Factory<PreferencesDSImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesDSFactory(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferencesDSImpl get() {
    // The providers are read in constructor-argument order, application first and
    // SharedPreferences second. newInstance must keep that same order.
    return newInstance(applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static PreferencesDSFactory create(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesDSFactory(applicationProvider, sharedPreferencesProvider);
  }

  public static PreferencesDSImpl newInstance(Application application,
      SharedPreferences sharedPreferences) {
    return new PreferencesDSImpl(application, sharedPreferences);
  }
}
