/*
 * Supplies LoginCheckAPI. get() takes the Retrofit from its provider and hands it to the static
 * ApiServiceModule.provideService. No module instance is held because that method is static. A
 * null result throws NullPointerException instead of being injected.
 */
package com.zenrebex.reader.di.datasource.modules;

import auth.LoginCheckAPI;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import retrofit2.Retrofit;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiServiceFactory implements Factory<LoginCheckAPI> {
  // Resolved to the Retrofit qualified as Named("genericRetrofit"), because that qualifier is on
  // ApiServiceModule.provideService's parameter.
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginCheckAPI get() {
    return provideService(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static LoginCheckAPI provideService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiServiceModule.provideService(retrofit));
  }
}
