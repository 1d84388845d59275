/*
 * Dagger factory for UserRepositoryImpl that hands a UserLocalStorage from the stored provider to
 * the constructor on each get.
 */
package com.fenlerel.ubreader.signin.repositories.implementations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import datasources.UserLocalStorage;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserRepositoryImplFactory implements Factory<UserRepositoryImpl> {
  private final Provider<UserLocalStorage> mLocalStorageProvider;

  public UserRepositoryImplFactory(Provider<UserLocalStorage> mLocalStorageProvider) {
    this.mLocalStorageProvider = mLocalStorageProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // The storage provider is asked on every call, so each get builds a separate
    // UserRepositoryImpl.
    return newInstance(mLocalStorageProvider.get());
  }

  public static UserRepositoryImplFactory create(Provider<UserLocalStorage> mLocalStorageProvider) {
    return new UserRepositoryImplFactory(mLocalStorageProvider);
  }

  /**
   * Builds an instance directly from a ready UserLocalStorage without going through the provider.
   */
  public static UserRepositoryImpl newInstance(UserLocalStorage mLocalStorage) {
    return new UserRepositoryImpl(mLocalStorage);
  }
}
