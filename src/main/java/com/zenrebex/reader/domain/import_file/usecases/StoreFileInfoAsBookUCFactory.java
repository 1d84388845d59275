/*
 * Dagger factory that builds StoreFileInfoAsBookUseCase from a SaveCoverToFileUseCase and an
 * AddBookUC. Both inputs are other use cases reached through providers, so a get call resolves
 * them from their own bindings before construction. The static create wraps the constructor, and
 * newInstance serves callers holding both use cases.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import com.zenrebex.reader.domain.library.usecases.AddBookUC;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class StoreFileInfoAsBookUCFactory implements Factory<StoreFileInfoAsBookUseCase> {
  private final Provider<SaveCoverToFileUseCase> saveCoverToFileUCProvider;

  private final Provider<AddBookUC> storeBookInfoUCProvider;

  public StoreFileInfoAsBookUCFactory(Provider<SaveCoverToFileUseCase> saveCoverToFileUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    this.saveCoverToFileUCProvider = saveCoverToFileUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
  }

  public static StoreFileInfoAsBookUCFactory create(
      Provider<SaveCoverToFileUseCase> saveCoverToFileUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    return new StoreFileInfoAsBookUCFactory(saveCoverToFileUCProvider, storeBookInfoUCProvider);
  }

  /**
   * Cover saving comes first and book storage second, matching the StoreFileInfoAsBookUseCase
   * constructor; the two types differ, so swapping them fails to compile.
   */
  public static StoreFileInfoAsBookUseCase newInstance(SaveCoverToFileUseCase saveCoverToFileUC,
      AddBookUC storeBookInfoUC) {
    return new StoreFileInfoAsBookUseCase(saveCoverToFileUC, storeBookInfoUC);
  }

  @Override
  public StoreFileInfoAsBookUseCase get() {
    // Reads both providers in order on every call and returns a new use case each time.
    return newInstance(saveCoverToFileUCProvider.get(), storeBookInfoUCProvider.get());
  }
}
