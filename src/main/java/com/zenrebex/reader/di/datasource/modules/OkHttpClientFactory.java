/*
 * Supplies the logging Interceptor from NetworkModule.provideLoggingInterceptor. With no
 * dependencies, the factory holds no state and is reached as a single instance through
 * getInstance.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class OkHttpClientFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideClient();
  }

  public static OkHttpClientFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideLoggingInterceptor());
  }

  // The holder class creates INSTANCE only when getInstance first touches it, and class
  // initialization runs once, so every caller gets the same factory.
  private static final class InstanceHolder {
    private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
  }
}
