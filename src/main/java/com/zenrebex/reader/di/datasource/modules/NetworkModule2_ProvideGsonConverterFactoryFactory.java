package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Fully qualified names point at this package's GsonConverterFactory. A class with the same simple
 * name from another package would not match the bindings that consume it.
 */
@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule2_ProvideGsonConverterFactoryFactory implements Factory<retrofit2.converter.gson.GsonConverterFactory> {
  private final NetworkModule2 gsonModule;

  public NetworkModule2_ProvideGsonConverterFactoryFactory(NetworkModule2 gsonModule) {
    this.gsonModule = gsonModule;
  }

  @Override
  public retrofit2.converter.gson.GsonConverterFactory get() {
    return provideGson(gsonModule);
  }

  public static NetworkModule2_ProvideGsonConverterFactoryFactory create(NetworkModule2 gsonModule) {
    return new NetworkModule2_ProvideGsonConverterFactoryFactory(gsonModule);
  }

  public static retrofit2.converter.gson.GsonConverterFactory provideGson(NetworkModule2 instance) {
    // If provideGsonConverterFactory returns null, this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory());
  }
}
