/*
 * Dagger factory for the session-clearing use case. The provider is stored unresolved, get()
 * resolves it and hands the repository to newInstance, and create() is a plain constructor
 * wrapper.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import signin.UserSessionRepository;

/**
 * Builds DisabledClearSessionUseCase from a UserSessionRepository provider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DisabledClearSessionUseCaseFactory implements Factory<DisabledClearSessionUseCase> {
  private final Provider<UserSessionRepository> sessionRepoProvider;

  public DisabledClearSessionUseCaseFactory(Provider<UserSessionRepository> sessionRepoProvider) {
    this.sessionRepoProvider = sessionRepoProvider;
  }

  @Override
  public DisabledClearSessionUseCase get() {
    // Builds a new use case on each call. The repository comes from the provider at this moment,
    // so the provider's scoping decides whether instances share one repository.
    return newInstance(sessionRepoProvider.get());
  }

  public static DisabledClearSessionUseCaseFactory create(
      Provider<UserSessionRepository> sessionRepoProvider) {
    return new DisabledClearSessionUseCaseFactory(sessionRepoProvider);
  }

  public static DisabledClearSessionUseCase newInstance(UserSessionRepository sessionRepository) {
    return new DisabledClearSessionUseCase(sessionRepository);
  }
}
