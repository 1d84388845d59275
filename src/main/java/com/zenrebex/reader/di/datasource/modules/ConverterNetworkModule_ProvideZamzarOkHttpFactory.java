/*
 * Dagger factory for the converter OkHttpClient: get() pulls a String from its provider and passes
 * it to ConverterNetworkModule.provideZamzarOkHttp, which uses it as the API key.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.OkHttpClient;

/**
 * Builds an OkHttpClient from ConverterNetworkModule and a Named String. That string is fetched again on
 * each get().
 */
@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConverterNetworkModule_ProvideZamzarOkHttpFactory implements Factory<OkHttpClient> {
  private final ConverterNetworkModule module;

  // The String from this provider arrives in provideZamzarOkHttp as zamzarApiKey, which the client
  // sends as the Basic auth username.
  private final Provider<String> baseUrl;

  public ConverterNetworkModule_ProvideZamzarOkHttpFactory(ConverterNetworkModule module, Provider<String> baseUrl) {
    this.module = module;
    this.baseUrl = baseUrl;
  }

  @Override
  public OkHttpClient get() {
    // This class keeps no instance, so every get() builds a new client with its own connection
    // pool; sharing one client per scope depends on the component's scoped wrapper.
    return provideClient(module, baseUrl.get());
  }

  public static ConverterNetworkModule_ProvideZamzarOkHttpFactory create(ConverterNetworkModule module, Provider<String> baseUrl) {
    return new ConverterNetworkModule_ProvideZamzarOkHttpFactory(module, baseUrl);
  }

  public static OkHttpClient provideClient(ConverterNetworkModule instance, String baseUrl) {
    // If the ConverterNetworkModule call returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideZamzarOkHttp(baseUrl));
  }
}
