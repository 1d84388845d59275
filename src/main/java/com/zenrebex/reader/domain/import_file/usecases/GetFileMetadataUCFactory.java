/*
 * Dagger factory that constructs FileImportInfoUseCase around a BookFileSource. The get method
 * pulls the source from its provider and hands it to newInstance. The static create and
 * newInstance let callers start from a provider or from a source already in hand.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import reader.data.BookFileSource;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetFileMetadataUCFactory implements Factory<FileImportInfoUseCase> {
  private final Provider<BookFileSource> fileImportRepositoryProvider;

  public GetFileMetadataUCFactory(Provider<BookFileSource> fileImportRepositoryProvider) {
    this.fileImportRepositoryProvider = fileImportRepositoryProvider;
  }

  public static GetFileMetadataUCFactory create(Provider<BookFileSource> fileImportRepositoryProvider) {
    return new GetFileMetadataUCFactory(fileImportRepositoryProvider);
  }

  public static FileImportInfoUseCase newInstance(BookFileSource fileImportRepository) {
    return new FileImportInfoUseCase(fileImportRepository);
  }

  @Override
  public FileImportInfoUseCase get() {
    // Returns a separate FileImportInfoUseCase per call; only the source instance may be shared,
    // depending on its binding.
    return newInstance(fileImportRepositoryProvider.get());
  }
}
