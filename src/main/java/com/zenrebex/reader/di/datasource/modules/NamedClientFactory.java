/*
 * Supplies an Interceptor built from a base URL string. get() resolves the String provider and
 * forwards the value to the static NetworkModule.provideUserAgentInterceptor, which throws
 * NullPointerException if the result is null. The Named qualifier picks this interceptor out from
 * other Interceptor bindings, and AppScope shares one instance.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.Interceptor;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NamedClientFactory implements Factory<Interceptor> {
  private final Provider<String> baseUrl;

  public NamedClientFactory(Provider<String> baseUrl) {
    this.baseUrl = baseUrl;
  }

  @Override
  public Interceptor get() {
    return provideClient(baseUrl.get());
  }

  public static NamedClientFactory create(Provider<String> baseUrl) {
    return new NamedClientFactory(baseUrl);
  }

  public static Interceptor provideClient(String baseUrl) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideUserAgentInterceptor(baseUrl));
  }
}
