/*
 * Dagger factory assembling GetMediaBookFileUC from five dependencies: the book info repository,
 * the book repository, a CanOpenLibraryUseCase, a GetBookFileUrlUseCase and a ClearSessionUseCase.
 * get() resolves each one from its stored provider on every call and forwards them to newInstance,
 * which passes them to the constructor in that fixed order. create() wraps the five providers, and
 * newInstance serves callers that already hold the dependencies.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetMediaBookFileUCFactory implements Factory<GetMediaBookFileUC> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  private final Provider<BookRepository> bookInfoProvider;

  /**
   * The injected type is CanOpenLibraryUseCase, whatever the field name suggests. The type is what
   * Dagger matches on.
   */
  private final Provider<CanOpenLibraryUseCase> isFileDownloadDeniedProvider;

  private final Provider<GetBookFileUrlUseCase> getBookFileUrlProvider;

  private final Provider<ClearSessionUseCase> clearSessionProvider;

  public GetMediaBookFileUCFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<BookRepository> bookInfoProvider,
      Provider<CanOpenLibraryUseCase> isFileDownloadDeniedProvider,
      Provider<GetBookFileUrlUseCase> getBookFileUrlProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
    this.bookInfoProvider = bookInfoProvider;
    this.isFileDownloadDeniedProvider = isFileDownloadDeniedProvider;
    this.getBookFileUrlProvider = getBookFileUrlProvider;
    this.clearSessionProvider = clearSessionProvider;
  }

  @Override
  public GetMediaBookFileUC get() {
    // All five argument types differ, so any reordering that breaks the constructor's order fails
    // to compile. Each call builds a new use case from fresh provider lookups.
    return newInstance(bookInfoRepositoryProvider.get(), bookInfoProvider.get(), isFileDownloadDeniedProvider.get(), getBookFileUrlProvider.get(), clearSessionProvider.get());
  }

  public static GetMediaBookFileUCFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<BookRepository> bookInfoProvider,
      Provider<CanOpenLibraryUseCase> isFileDownloadDeniedProvider,
      Provider<GetBookFileUrlUseCase> getBookFileUrlProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    return new GetMediaBookFileUCFactory(bookInfoRepositoryProvider, bookInfoProvider, isFileDownloadDeniedProvider, getBookFileUrlProvider, clearSessionProvider);
  }

  public static GetMediaBookFileUC newInstance(BookInfoRepository bookInfoRepository,
      BookRepository bookInfoProvider, CanOpenLibraryUseCase isFileDownloadDeniedUC,
      GetBookFileUrlUseCase getBookFileUrlUC, ClearSessionUseCase clearSessionUC) {
    return new GetMediaBookFileUC(bookInfoRepository, bookInfoProvider, isFileDownloadDeniedUC, getBookFileUrlUC, clearSessionUC);
  }
}
