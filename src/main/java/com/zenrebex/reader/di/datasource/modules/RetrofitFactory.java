/*
 * Supplies the NetworkModule Retrofit. get() resolves the base URL, OkHttp client, Gson converter
 * factory and call adapter factory, in that order. It passes them to the static
 * NetworkModule.provideRetrofit, which throws NullPointerException on a null result. No module
 * instance is held since that method is static. The Named qualifier tells this Retrofit apart from
 * the one ConverterNetworkModule builds, and AppScope shares it.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<String> baseUrl;

  private final Provider<OkHttpClient> client;

  private final Provider<GsonConverterFactory> gsonFactory;

  // The call adapter factory lets Retrofit service methods return types other than Call; which
  // types depends on the factory bound here.
  private final Provider<CallAdapter.Factory> callAdapterFactory;

  public RetrofitFactory(Provider<String> baseUrl, Provider<OkHttpClient> client,
      Provider<GsonConverterFactory> gsonFactory,
      Provider<CallAdapter.Factory> callAdapterFactory) {
    this.baseUrl = baseUrl;
    this.client = client;
    this.gsonFactory = gsonFactory;
    this.callAdapterFactory = callAdapterFactory;
  }

  @Override
  public Retrofit get() {
    // The argument order is baseUrl, client, gsonFactory, callAdapterFactory, matching
    // NetworkModule.provideRetrofit.
    return provideRetrofit(baseUrl.get(), client.get(), gsonFactory.get(), callAdapterFactory.get());
  }

  public static RetrofitFactory create(Provider<String> baseUrl,
      Provider<OkHttpClient> client, Provider<GsonConverterFactory> gsonFactory,
      Provider<CallAdapter.Factory> callAdapterFactory) {
    return new RetrofitFactory(baseUrl, client, gsonFactory, callAdapterFactory);
  }

  public static Retrofit provideRetrofit(String baseUrl, OkHttpClient client,
      GsonConverterFactory gsonFactory, CallAdapter.Factory callAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideRetrofit(baseUrl, client, gsonFactory, callAdapterFactory));
  }
}
