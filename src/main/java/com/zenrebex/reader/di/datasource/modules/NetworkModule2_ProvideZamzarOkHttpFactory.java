package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.OkHttpClient;

/**
 * Builds an OkHttpClient from NetworkModule2 and a Named String. That string is fetched again on
 * each get().
 */
@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule2_ProvideZamzarOkHttpFactory implements Factory<OkHttpClient> {
  private final NetworkModule2 module;

  private final Provider<String> baseUrl;

  public NetworkModule2_ProvideZamzarOkHttpFactory(NetworkModule2 module, Provider<String> baseUrl) {
    this.module = module;
    this.baseUrl = baseUrl;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(module, baseUrl.get());
  }

  public static NetworkModule2_ProvideZamzarOkHttpFactory create(NetworkModule2 module, Provider<String> baseUrl) {
    return new NetworkModule2_ProvideZamzarOkHttpFactory(module, baseUrl);
  }

  public static OkHttpClient provideClient(NetworkModule2 instance, String baseUrl) {
    // If the NetworkModule2 call returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideZamzarOkHttp(baseUrl));
  }
}
