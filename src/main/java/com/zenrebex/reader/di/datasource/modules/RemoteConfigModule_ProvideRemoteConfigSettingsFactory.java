/*
 * Dagger factory for FirebaseRemoteConfigSettings: get(), like the static
 * provideRemoteConfigSettings, calls RemoteConfigModule.provideRemoteConfigSettings and fails with
 * NullPointerException if that call returns null.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The module is the only dependency, so each get() just asks it for settings. Sharing comes from
 * the FragmentScope binding.
 */
@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigModule_ProvideRemoteConfigSettingsFactory implements Factory<FirebaseRemoteConfigSettings> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideRemoteConfigSettingsFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfigSettings get() {
    return provideRemoteConfigSettings(module);
  }

  /**
   * Static, so a caller that holds a module can get settings without building a factory;
   * RemoteConfigModule_ProvideRemoteConfigFactory needs these settings before its module builds
   * remote config.
   */
  public static FirebaseRemoteConfigSettings provideRemoteConfigSettings(RemoteConfigModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRemoteConfigSettings());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static RemoteConfigModule_ProvideRemoteConfigSettingsFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideRemoteConfigSettingsFactory(module);
  }
}
