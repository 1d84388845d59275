/*
 * Dagger factory that builds a GetImportedBitmapUseCase from a BookFileSource. The get method
 * resolves the source through the stored provider and passes it to newInstance. The static create
 * wraps the public constructor for callers that hold a provider.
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
public final class GetBookCoverUCFactory implements Factory<GetImportedBitmapUseCase> {
  private final Provider<BookFileSource> fileImportInfoRepoProvider;

  public GetBookCoverUCFactory(Provider<BookFileSource> fileImportInfoRepoProvider) {
    this.fileImportInfoRepoProvider = fileImportInfoRepoProvider;
  }

  public static GetBookCoverUCFactory create(Provider<BookFileSource> fileImportInfoRepoProvider) {
    return new GetBookCoverUCFactory(fileImportInfoRepoProvider);
  }

  public static GetImportedBitmapUseCase newInstance(BookFileSource fileImportInfoRepo) {
    return new GetImportedBitmapUseCase(fileImportInfoRepo);
  }

  @Override
  public GetImportedBitmapUseCase get() {
    // Resolves the BookFileSource lazily on each call and returns a new use case every time, with
    // no caching.
    return newInstance(fileImportInfoRepoProvider.get());
  }
}
