/*
 * Dagger-generated factory for the SharedPreferences binding of PreferencesModule. It keeps the
 * module instance because the provider method is not static. get resolves the Application and
 * calls the static provideSharedPreferences helper, which invokes the module and throws if the
 * module returns null. The empty scope metadata marks the binding unscoped, so each get call goes
 * back to the module.
 */
package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<Application> applicationProvider;

  public PreferencesModule_ProvideSharedPreferencesFactory(
      PreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static PreferencesModule_ProvideSharedPreferencesFactory create(
      PreferencesModule module, Provider<Application> applicationProvider) {
    return new PreferencesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  /**
   * Takes the module as an explicit argument, so the module method can be reached without a
   * factory instance.
   */
  public static SharedPreferences provideSharedPreferences(
      PreferencesModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(application));
  }
}
