/*
 * Supplies a Gson converter factory for Retrofit. get() forwards to the static provideGson, which
 * calls provideGsonConverterFactory on the held ConverterNetworkModule and throws
 * NullPointerException if it returns null. There is no dependency provider because the module
 * method takes no inputs. The Named qualifier separates this binding from other converter
 * bindings, and FragmentScope caches it per fragment component.
 */
package com.zenrebex.reader.di.datasource.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConverterNetworkModule_ProvideGsonConverterFactoryFactory implements Factory<retrofit2.converter.gson.GsonConverterFactory> {
  private final ConverterNetworkModule gsonModule;

  public ConverterNetworkModule_ProvideGsonConverterFactoryFactory(ConverterNetworkModule gsonModule) {
    this.gsonModule = gsonModule;
  }

  @Override
  public retrofit2.converter.gson.GsonConverterFactory get() {
    return provideGson(gsonModule);
  }

  public static ConverterNetworkModule_ProvideGsonConverterFactoryFactory create(ConverterNetworkModule gsonModule) {
    return new ConverterNetworkModule_ProvideGsonConverterFactoryFactory(gsonModule);
  }

  public static retrofit2.converter.gson.GsonConverterFactory provideGson(ConverterNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory());
  }
}
