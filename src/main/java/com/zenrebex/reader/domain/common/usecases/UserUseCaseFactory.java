/*
 * Dagger factory that makes a ClearSessionUseCase around a UserSessionRepository. The static
 * create takes a provider, and the static newInstance takes a repository that is already resolved.
 */
package com.zenrebex.reader.domain.common.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import signin.UserSessionRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserUseCaseFactory implements Factory<ClearSessionUseCase> {
  /**
   * The provider is queried on each get call rather than in the constructor, so the repository is
   * resolved only when a use case is requested.
   */
  private final Provider<UserSessionRepository> userRepositoryProvider;

  public UserUseCaseFactory(Provider<UserSessionRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static UserUseCaseFactory create(Provider<UserSessionRepository> userRepositoryProvider) {
    return new UserUseCaseFactory(userRepositoryProvider);
  }

  public static ClearSessionUseCase newInstance(UserSessionRepository userRepository) {
    return new ClearSessionUseCase(userRepository);
  }

  @Override
  public ClearSessionUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }
}
