package com.zenrebex.reader.di.datasource.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The module is the only dependency, so each get() just asks it for settings. Sharing comes from
 * the AppScope binding.
 */
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseRemoteConfigSettingsFactory implements Factory<FirebaseRemoteConfigSettings> {
  private final RemoteConfigModule module;

  public FirebaseRemoteConfigSettingsFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfigSettings get() {
    return provideInstance(module);
  }

  public static FirebaseRemoteConfigSettings provideInstance(RemoteConfigModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRemoteConfigSettings());
  }

  public static FirebaseRemoteConfigSettingsFactory create(RemoteConfigModule module) {
    return new FirebaseRemoteConfigSettingsFactory(module);
  }
}
