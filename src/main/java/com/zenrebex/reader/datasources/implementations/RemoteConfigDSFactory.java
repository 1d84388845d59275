/*
 * Supplies RemoteConfigDataSource objects to Dagger, built around a FirebaseRemoteConfig.
 */
package com.zenrebex.reader.datasources.implementations;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so every get() call constructs a new RemoteConfigDataSource around
 * whatever FirebaseRemoteConfig the provider returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteConfigDSFactory implements Factory<RemoteConfigDataSource> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  // The parameter is named mRemoteConfigProvider while the field is remoteConfigProvider. They
  // refer to the same provider.
  public RemoteConfigDSFactory(Provider<FirebaseRemoteConfig> mRemoteConfigProvider) {
    this.remoteConfigProvider = mRemoteConfigProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigDSFactory create(
      Provider<FirebaseRemoteConfig> mRemoteConfigProvider) {
    return new RemoteConfigDSFactory(mRemoteConfigProvider);
  }

  public static RemoteConfigDataSource newInstance(FirebaseRemoteConfig mRemoteConfig) {
    return new RemoteConfigDataSource(mRemoteConfig);
  }
}
