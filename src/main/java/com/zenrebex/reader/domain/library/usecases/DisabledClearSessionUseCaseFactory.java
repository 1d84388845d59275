package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.SessionRepository;

/**
 * Builds DisabledClearSessionUseCase from a SessionRepository provider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DisabledClearSessionUseCaseFactory implements Factory<DisabledClearSessionUseCase> {
  private final Provider<SessionRepository> sessionRepoProvider;

  public DisabledClearSessionUseCaseFactory(Provider<SessionRepository> sessionRepoProvider) {
    this.sessionRepoProvider = sessionRepoProvider;
  }

  @Override
  public DisabledClearSessionUseCase get() {
    return newInstance(sessionRepoProvider.get());
  }

  public static DisabledClearSessionUseCaseFactory create(
      Provider<SessionRepository> sessionRepoProvider) {
    return new DisabledClearSessionUseCaseFactory(sessionRepoProvider);
  }

  /**
   * Public route to the package-private constructor; get() delegates here with a freshly provided
   * repository on each call.
   */
  public static DisabledClearSessionUseCase newInstance(SessionRepository sessionRepository) {
    return new DisabledClearSessionUseCase(sessionRepository);
  }
}
