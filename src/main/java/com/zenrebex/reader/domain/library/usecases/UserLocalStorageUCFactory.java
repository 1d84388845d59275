/*
 * Dagger factory whose product is ObserveUserUseCase, built from a single UserSessionRepository.
 * get() resolves the repository from its provider on each call and passes it through newInstance
 * to the constructor, so every call returns a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import signin.UserSessionRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserLocalStorageUCFactory implements Factory<ObserveUserUseCase> {
  private final Provider<UserSessionRepository> userLocalStorageProvider;

  public UserLocalStorageUCFactory(Provider<UserSessionRepository> userLocalStorageProvider) {
    this.userLocalStorageProvider = userLocalStorageProvider;
  }

  @Override
  public ObserveUserUseCase get() {
    return newInstance(userLocalStorageProvider.get());
  }

  public static UserLocalStorageUCFactory create(
      Provider<UserSessionRepository> userLocalStorageProvider) {
    return new UserLocalStorageUCFactory(userLocalStorageProvider);
  }

  /**
   * Direct construction path for callers that already hold a UserSessionRepository.
   */
  public static ObserveUserUseCase newInstance(UserSessionRepository userLocalStorage) {
    return new ObserveUserUseCase(userLocalStorage);
  }
}
