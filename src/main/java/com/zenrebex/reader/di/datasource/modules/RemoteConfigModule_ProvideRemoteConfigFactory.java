/*
 * Dagger-generated factory for the FirebaseRemoteConfig binding of RemoteConfigModule. get
 * resolves the settings from their provider and passes them, with the stored module instance, to
 * provideRemoteConfig. provideRemoteConfig calls the module's instance method and throws if it
 * returns null. Unlike the AppScope bindings in this package, the scope recorded here is
 * FragmentScope.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigModule_ProvideRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final RemoteConfigModule module;

  /**
   * Resolved again on each get, before the module method runs.
   */
  private final Provider<FirebaseRemoteConfigSettings> settingsProvider;

  public RemoteConfigModule_ProvideRemoteConfigFactory(RemoteConfigModule module,
      Provider<FirebaseRemoteConfigSettings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(module, settingsProvider.get());
  }

  public static FirebaseRemoteConfig provideRemoteConfig(RemoteConfigModule module,
      FirebaseRemoteConfigSettings settings) {
    return Preconditions.checkNotNullFromProvides(module.provideRemoteConfig(settings));
  }

  public static RemoteConfigModule_ProvideRemoteConfigFactory create(RemoteConfigModule module,
      Provider<FirebaseRemoteConfigSettings> settingsProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigFactory(module, settingsProvider);
  }
}
