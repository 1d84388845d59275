/*
 * Builds a Retrofit through ConverterNetworkModule. get() resolves the base URL, Gson converter
 * factory and OkHttp client from three providers, in that order. It then passes them, with the
 * held module, to the static provideRetrofit. Unlike RetrofitFactory, it takes no call adapter
 * factory and needs a module instance, because the module's provideRetrofit is an instance method.
 * With FragmentScope metadata, each fragment-level component holds its own Retrofit.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A second Retrofit factory, built through ConverterNetworkModule rather than NetworkModule. Named
 * qualifiers keep the two bindings apart.
 */
@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConverterNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ConverterNetworkModule module;

  // A plain String provider; which URL arrives depends on the Named qualifier on the module
  // method's parameter.
  private final Provider<String> baseUrl;

  private final Provider<GsonConverterFactory> gsonFactory;

  private final Provider<OkHttpClient> client;

  public ConverterNetworkModule_ProvideRetrofitFactory(ConverterNetworkModule module, Provider<String> baseUrl,
      Provider<GsonConverterFactory> gsonFactory, Provider<OkHttpClient> client) {
    this.module = module;
    this.baseUrl = baseUrl;
    this.gsonFactory = gsonFactory;
    this.client = client;
  }

  @Override
  public Retrofit get() {
    // The module's provideRetrofit takes baseUrl, gsonFactory, client, which differs from
    // NetworkModule.provideRetrofit's order of baseUrl, client, gsonFactory.
    return provideRetrofit(module, baseUrl.get(), gsonFactory.get(), client.get());
  }

  public static ConverterNetworkModule_ProvideRetrofitFactory create(ConverterNetworkModule module, Provider<String> baseUrl,
      Provider<GsonConverterFactory> gsonFactory, Provider<OkHttpClient> client) {
    return new ConverterNetworkModule_ProvideRetrofitFactory(module, baseUrl, gsonFactory, client);
  }

  public static Retrofit provideRetrofit(ConverterNetworkModule instance, String baseUrl,
      GsonConverterFactory gsonFactory, OkHttpClient client) {
    // If ConverterNetworkModule.provideRetrofit returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, gsonFactory, client));
  }
}
