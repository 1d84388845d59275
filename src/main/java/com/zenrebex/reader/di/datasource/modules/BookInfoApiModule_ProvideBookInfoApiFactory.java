/*
 * Supplies ConverterApi. get() resolves the Retrofit from its provider and passes it, with the
 * held BookInfoApiModule, to the static provideService. That method calls the module's instance
 * method provideBookInfoApi and throws NullPointerException if it returns null. The FragmentScope
 * scope metadata ties caching to the fragment-level component, so each such component gets its own
 * ConverterApi.
 */
package com.zenrebex.reader.di.datasource.modules;

import api.ConverterApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import retrofit2.Retrofit;

/**
 * Factory for ConverterApi. BookInfoApiModule.provideBookInfoApi builds it from the Retrofit
 * picked by the Named qualifier.
 */
@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookInfoApiModule_ProvideBookInfoApiFactory implements Factory<ConverterApi> {
  private final BookInfoApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BookInfoApiModule_ProvideBookInfoApiFactory(BookInfoApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConverterApi get() {
    return provideService(module, retrofitProvider.get());
  }

  public static BookInfoApiModule_ProvideBookInfoApiFactory create(BookInfoApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BookInfoApiModule_ProvideBookInfoApiFactory(module, retrofitProvider);
  }

  // Takes the already resolved Retrofit, so the provider is consulted once per get().
  public static ConverterApi provideService(BookInfoApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookInfoApi(retrofit));
  }
}
