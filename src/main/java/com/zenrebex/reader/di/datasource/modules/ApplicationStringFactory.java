package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata is empty, so this String binding is unscoped. Every injection runs
 * provideAppVersion again.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationStringFactory implements Factory<String> {
  private final AppVersionModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationStringFactory(AppVersionModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The Application is resolved on each call and passed straight to the module.
    return provideBaseUrl(module, applicationProvider.get());
  }

  public static ApplicationStringFactory create(AppVersionModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationStringFactory(module, applicationProvider);
  }

  public static String provideBaseUrl(AppVersionModule instance, Application context) {
    // The string comes from AppVersionModule.provideAppVersion. If it is null, this throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppVersion(context));
  }
}
