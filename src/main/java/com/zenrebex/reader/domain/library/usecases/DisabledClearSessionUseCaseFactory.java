package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repository.SessionRepository;

/**
 * Builds DisabledClearSessionUseCase from a SessionRepository provider.
 */
@e_2
@v_2
@w_2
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
