/*
 * Dagger factory that wires DeleteLocalBooksIfRootedUseCase from three providers: the initial
 * clean-up, the per-book deletion and the detector use case. get() resolves them in that order and
 * forwards them to newInstance.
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
public final class DeleteLocalBooksIfRootedUseCaseFactory implements Factory<DeleteLocalBooksIfRootedUseCase> {
  /**
   * Kept as providers, so no dependency is resolved until get() runs.
   */
  private final Provider<InitialLibraryCleanUseCase> initialLibraryCleanProvider;

  private final Provider<ForEachBookInfoUseCase> deleteLocalBooksProvider;

  private final Provider<PreviewOnlyFlagUC> rootDetectorProvider;

  public DeleteLocalBooksIfRootedUseCaseFactory(
      Provider<InitialLibraryCleanUseCase> initialLibraryCleanProvider,
      Provider<ForEachBookInfoUseCase> deleteLocalBooksProvider,
      Provider<PreviewOnlyFlagUC> rootDetectorProvider) {
    this.initialLibraryCleanProvider = initialLibraryCleanProvider;
    this.deleteLocalBooksProvider = deleteLocalBooksProvider;
    this.rootDetectorProvider = rootDetectorProvider;
  }

  @Override
  public DeleteLocalBooksIfRootedUseCase get() {
    // Each call yields a new use case. The three providers are queried left to right, which
    // matches the constructor's parameter order.
    return newInstance(initialLibraryCleanProvider.get(), deleteLocalBooksProvider.get(), rootDetectorProvider.get());
  }

  public static DeleteLocalBooksIfRootedUseCaseFactory create(
      Provider<InitialLibraryCleanUseCase> initialLibraryCleanProvider,
      Provider<ForEachBookInfoUseCase> deleteLocalBooksProvider,
      Provider<PreviewOnlyFlagUC> rootDetectorProvider) {
    return new DeleteLocalBooksIfRootedUseCaseFactory(initialLibraryCleanProvider, deleteLocalBooksProvider, rootDetectorProvider);
  }

  /**
   * The parameters are typed Object and cast to the constructor's types. Passing anything else
   * fails with ClassCastException when this method runs, not at compile time.
   */
  public static DeleteLocalBooksIfRootedUseCase newInstance(
      Object initialLibraryCleanUseCase, Object deleteUseCase,
      Object detector) {
    return new DeleteLocalBooksIfRootedUseCase((InitialLibraryCleanUseCase) initialLibraryCleanUseCase,
        (ForEachBookInfoUseCase) deleteUseCase, (PreviewOnlyFlagUC) detector);
  }
}
