/*
 * Dagger factory whose get pulls a GetImportedBitmapUseCase, a SaveCoverToFileUseCase and an
 * AddBookUC from their providers and passes them to newInstance. The static create is equivalent
 * to the public constructor, while newInstance serves callers that already hold all three use
 * cases.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import com.zenrebex.reader.domain.library.usecases.AddBookUC;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

/**
 * Supplies SaveBookCoverUseCase, which combines cover lookup, cover saving and book info storage.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImportCoverUCFactory implements Factory<SaveBookCoverUseCase> {
  private final Provider<GetImportedBitmapUseCase> getBookCoverUCProvider;

  private final Provider<SaveCoverToFileUseCase> saveCoverToFileUCProvider;

  /**
   * Holds an AddBookUC from the library package, supplied as the third constructor argument.
   */
  private final Provider<AddBookUC> storeBookInfoUCProvider;

  public ImportCoverUCFactory(
      Provider<GetImportedBitmapUseCase> getBookCoverUCProvider,
      Provider<SaveCoverToFileUseCase> saveCoverToFileUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    this.getBookCoverUCProvider = getBookCoverUCProvider;
    this.saveCoverToFileUCProvider = saveCoverToFileUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
  }

  public static ImportCoverUCFactory create(
      Provider<GetImportedBitmapUseCase> getBookCoverUCProvider,
      Provider<SaveCoverToFileUseCase> saveCoverToFileUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    return new ImportCoverUCFactory(
        getBookCoverUCProvider, saveCoverToFileUCProvider, storeBookInfoUCProvider);
  }

  /**
   * Order is cover lookup, then cover saving, then book info storage, matching the SaveBookCoverUseCase
   * constructor.
   */
  public static SaveBookCoverUseCase newInstance(
      GetImportedBitmapUseCase getBookCoverUC,
      SaveCoverToFileUseCase saveCoverToFileUC,
      AddBookUC storeBookInfoUC) {
    return new SaveBookCoverUseCase(getBookCoverUC, saveCoverToFileUC, storeBookInfoUC);
  }

  @Override
  public SaveBookCoverUseCase get() {
    // Builds a new SaveBookCoverUseCase per call, reading the three providers left to right.
    return newInstance(
        getBookCoverUCProvider.get(),
        saveCoverToFileUCProvider.get(),
        storeBookInfoUCProvider.get());
  }
}
