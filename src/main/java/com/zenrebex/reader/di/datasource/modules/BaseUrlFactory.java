/*
 * Dagger-generated factory for the baseUrl string from NetworkModule. Each get call resolves the
 * Application and SharedPreferences providers and passes both to provideInstance. provideInstance
 * forwards them to NetworkModule.provideBaseUrl and throws if the result is null. The URL itself
 * comes from a string resource read through the application context.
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

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
public final class BaseUrlFactory implements Factory<String> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public BaseUrlFactory(Provider<Application> applicationProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public String get() {
    return provideInstance(applicationProvider.get(), preferencesProvider.get());
  }

  public static String provideInstance(Application application,
      SharedPreferences preferences) {
    // The module method is static, so no NetworkModule instance is needed here, only its two
    // arguments.
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideBaseUrl(application, preferences));
  }

  public static BaseUrlFactory create(Provider<Application> applicationProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new BaseUrlFactory(applicationProvider, preferencesProvider);
  }
}
