/*
 * Dagger-generated factory for the CatalogApi binding, which BookApiModule declares as
 * provideReadingApi. get resolves the genericRetrofit instance and passes it through
 * provideInstance. There, a null service from the module raises an exception instead of being
 * injected.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.apis.CatalogApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
public final class ReadingApiFactory implements Factory<CatalogApi> {
  // Resolved only when get is called, so building this factory does not build Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public ReadingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CatalogApi get() {
    return provideInstance(retrofitProvider.get());
  }

  public static CatalogApi provideInstance(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(BookApiModule.provideReadingApi(retrofit));
  }

  public static ReadingApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ReadingApiFactory(retrofitProvider);
  }
}
