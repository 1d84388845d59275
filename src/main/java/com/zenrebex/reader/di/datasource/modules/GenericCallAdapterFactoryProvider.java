/*
 * Dagger-generated factory for the genericCallAdapterFactory binding. It has no dependencies, so
 * create hands out one lazily built shared instance through the Holder idiom. get still calls
 * NetworkModule.provideCallAdapterFactory each time, which builds a new ResultCallAdapterFactory
 * per call.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.CallAdapter;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
public final class GenericCallAdapterFactoryProvider implements Factory<CallAdapter.Factory> {
  @Override
  public CallAdapter.Factory get() {
    return provideInstance();
  }

  public static CallAdapter.Factory provideInstance() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideCallAdapterFactory());
  }

  public static GenericCallAdapterFactoryProvider create() {
    return Holder.INSTANCE;
  }

  // The JVM initialises Holder on its first access, so INSTANCE is created once and without
  // explicit locking.
  private static final class Holder {
    static final GenericCallAdapterFactoryProvider INSTANCE = new GenericCallAdapterFactoryProvider();
  }
}
