/*
 * Supplies a String binding. get() fetches the Application and passes it, with the held
 * AppVersionModule, to the static provideAppVersion. That method calls the module and throws
 * NullPointerException on a null result. The scope metadata is empty, so the component builds a
 * new value on every request instead of caching one.
 */
package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppVersionModule_ProvideAppVersionFactory implements Factory<String> {
  private final AppVersionModule module;

  private final Provider<Application> applicationProvider;

  public AppVersionModule_ProvideAppVersionFactory(AppVersionModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideAppVersion(module, applicationProvider.get());
  }

  public static AppVersionModule_ProvideAppVersionFactory create(AppVersionModule module,
      Provider<Application> applicationProvider) {
    return new AppVersionModule_ProvideAppVersionFactory(module, applicationProvider);
  }

  public static String provideAppVersion(AppVersionModule instance, Application context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppVersion(context));
  }
}
