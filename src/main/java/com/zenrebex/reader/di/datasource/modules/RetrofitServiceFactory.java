/*
 * Dagger-generated factory for the SubscriptionApi service from RetrofitServiceModule. get
 * resolves the genericRetrofit instance and hands it to provideInstance. provideInstance calls the
 * module's static provideApi and throws rather than inject null.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.apis.SubscriptionApi;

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
public final class RetrofitServiceFactory implements Factory<SubscriptionApi> {
  // Resolved lazily inside get, so constructing the factory only stores the provider.
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionApi get() {
    return provideInstance(retrofitProvider.get());
  }

  public static SubscriptionApi provideInstance(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RetrofitServiceModule.provideApi(retrofit));
  }

  public static RetrofitServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceFactory(retrofitProvider);
  }
}
