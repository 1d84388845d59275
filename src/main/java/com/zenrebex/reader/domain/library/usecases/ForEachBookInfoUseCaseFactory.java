/*
 * Gives Dagger ForEachBookInfoUseCase objects built from a GetAllBookInfosUseCase provider and a
 * ResetBookInfoUseCase provider. Each get() reads both providers and constructs a new use case
 * through newInstance.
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
public final class ForEachBookInfoUseCaseFactory implements Factory<ForEachBookInfoUseCase> {
  private final Provider<GetAllBookInfosUseCase> loadBookInfosUseCaseProvider;

  private final Provider<ResetBookInfoUseCase> resetBookInfoUseCaseProvider;

  public ForEachBookInfoUseCaseFactory(Provider<GetAllBookInfosUseCase> loadBookInfosUseCaseProvider,
      Provider<ResetBookInfoUseCase> resetBookInfoUseCaseProvider) {
    this.loadBookInfosUseCaseProvider = loadBookInfosUseCaseProvider;
    this.resetBookInfoUseCaseProvider = resetBookInfoUseCaseProvider;
  }

  public static ForEachBookInfoUseCaseFactory create(
      Provider<GetAllBookInfosUseCase> loadBookInfosUseCaseProvider,
      Provider<ResetBookInfoUseCase> resetBookInfoUseCaseProvider) {
    return new ForEachBookInfoUseCaseFactory(loadBookInfosUseCaseProvider, resetBookInfoUseCaseProvider);
  }

  /**
   * Arguments arrive as Object and are cast back, so a value of the wrong type fails with
   * ClassCastException at run time. The loader comes first and the reset use case second.
   */
  public static ForEachBookInfoUseCase newInstance(Object loadBookInfosUseCase,
      Object resetBookInfoUseCase) {
    return new ForEachBookInfoUseCase((GetAllBookInfosUseCase) loadBookInfosUseCase, (ResetBookInfoUseCase) resetBookInfoUseCase);
  }

  @Override
  public ForEachBookInfoUseCase get() {
    // The loader provider is read before the reset provider, following Java's left-to-right
    // argument order.
    return newInstance(loadBookInfosUseCaseProvider.get(), resetBookInfoUseCaseProvider.get());
  }
}
