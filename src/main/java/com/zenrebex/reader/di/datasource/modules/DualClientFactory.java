/*
 * Supplies an OkHttpClient built from two interceptors. get() resolves both interceptor providers
 * and passes them through provideCombinedClient to the static NetworkModule.provideHttpClient. A
 * null client throws NullPointerException. No module instance is held because that NetworkModule
 * method is static, and the AppScope scope metadata lets one client be shared.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DualClientFactory implements Factory<OkHttpClient> {
  // Both fields yield Interceptor values. firstClient goes in as the first argument and
  // secondClient as the second, and each is picked by a Named qualifier.
  private final Provider<Interceptor> firstClient;

  private final Provider<Interceptor> secondClient;

  public DualClientFactory(Provider<Interceptor> firstClient,
      Provider<Interceptor> secondClient) {
    this.firstClient = firstClient;
    this.secondClient = secondClient;
  }

  @Override
  public OkHttpClient get() {
    return provideCombinedClient(firstClient.get(), secondClient.get());
  }

  public static DualClientFactory create(Provider<Interceptor> firstClient,
      Provider<Interceptor> secondClient) {
    return new DualClientFactory(firstClient, secondClient);
  }

  public static OkHttpClient provideCombinedClient(Interceptor firstClient, Interceptor secondClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideHttpClient(firstClient, secondClient));
  }
}
