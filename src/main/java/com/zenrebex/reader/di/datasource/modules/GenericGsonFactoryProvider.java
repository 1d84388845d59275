/*
 * Dagger-generated factory for the genericGsonFactory binding. Having no dependencies, it is a
 * stateless singleton handed out by create. Each get call reruns
 * NetworkModule.provideGsonConverterFactory, which builds a fresh Gson configuration and
 * converter.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.converter.gson.GsonConverterFactory;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
public final class GenericGsonFactoryProvider implements Factory<GsonConverterFactory> {
  @Override
  public GsonConverterFactory get() {
    return provideInstance();
  }

  public static GsonConverterFactory provideInstance() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideGsonConverterFactory());
  }

  public static GenericGsonFactoryProvider create() {
    return Holder.INSTANCE;
  }

  // Class initialisation on the first use of Holder creates INSTANCE exactly once.
  private static final class Holder {
    static final GenericGsonFactoryProvider INSTANCE = new GenericGsonFactoryProvider();
  }
}
