/*
 * Builds CanOpenLibraryUseCase objects for Dagger from a DisabledClearSessionUseCase provider and
 * a PreviewOnlyFlagUC provider. Each get() reads both providers and returns a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CanOpenLibraryUseCaseFactory implements Factory<CanOpenLibraryUseCase> {
  private final Provider<DisabledClearSessionUseCase> deviceCheckProvider;

  private final Provider<PreviewOnlyFlagUC> sessionCheckProvider;

  public CanOpenLibraryUseCaseFactory(Provider<DisabledClearSessionUseCase> deviceCheckProvider,
      Provider<PreviewOnlyFlagUC> sessionCheckProvider) {
    this.deviceCheckProvider = deviceCheckProvider;
    this.sessionCheckProvider = sessionCheckProvider;
  }

  public static CanOpenLibraryUseCaseFactory create(
      Provider<DisabledClearSessionUseCase> deviceCheckProvider,
      Provider<PreviewOnlyFlagUC> sessionCheckProvider) {
    return new CanOpenLibraryUseCaseFactory(deviceCheckProvider, sessionCheckProvider);
  }

  /**
   * Both arguments arrive as Object and are cast to the constructor types, so a value of any other
   * type fails with ClassCastException at run time rather than at compile time. The first argument
   * becomes deviceCheck and the second becomes sessionCheck.
   */
  public static CanOpenLibraryUseCase newInstance(Object deviceCheck, Object sessionCheck) {
    return new CanOpenLibraryUseCase((DisabledClearSessionUseCase) deviceCheck, (PreviewOnlyFlagUC) sessionCheck);
  }

  @Override
  public CanOpenLibraryUseCase get() {
    return newInstance(deviceCheckProvider.get(), sessionCheckProvider.get());
  }
}
