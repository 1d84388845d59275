/*
 * Dagger factory for NetworkUserRepository. get pulls an AuthRepository from the stored provider
 * and builds the repository through newInstance, which can reach the package-private constructor
 * because it shares the package.
 */
package com.fenlerel.ubreader.signin.repositories.implementations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import repository.AuthRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkUserRepositoryFactory implements Factory<NetworkUserRepository> {
  private final Provider<AuthRepository> networkServiceProvider;

  public NetworkUserRepositoryFactory(Provider<AuthRepository> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public NetworkUserRepository get() {
    // A fresh repository is built on every call; whether one instance is shared depends on how the
    // returned provider is wrapped elsewhere.
    return newInstance(networkServiceProvider.get());
  }

  public static NetworkUserRepositoryFactory create(Provider<AuthRepository> networkServiceProvider) {
    return new NetworkUserRepositoryFactory(networkServiceProvider);
  }

  public static NetworkUserRepository newInstance(AuthRepository networkService) {
    return new NetworkUserRepository(networkService);
  }
}
