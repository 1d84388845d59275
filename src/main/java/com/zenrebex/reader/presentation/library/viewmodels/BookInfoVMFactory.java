/*
 * Dagger Factory that builds a BookDownloadViewModel from six providers: AppExecutors, a
 * BookInfoRepository, a BookRepository and three use cases. The constructor and create only store
 * the providers; get resolves all six on each call and forwards them to newInstance, which calls
 * the view-model constructor in the same order. Its scope metadata is empty, so no scope is
 * recorded for this binding, and the factory keeps no view model between calls.
 */
package com.zenrebex.reader.presentation.library.viewmodels;

import com.zenrebex.reader.domain.library.usecases.CanOpenLibraryUseCase;
import com.zenrebex.reader.domain.library.usecases.FetchBookCoverUseCase;
import com.zenrebex.reader.domain.library.usecases.GetMediaBookFileUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import app.callbacks.BookRepository;
import repository.BookInfoRepository;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoVMFactory implements Factory<BookDownloadViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  /**
   * This holds the BookRepository provider, separate from bookInfoRepositoryProvider above, even
   * though its name suggests book info.
   */
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<FetchBookCoverUseCase> updateBookInfoCoverIfNeededUCProvider;

  private final Provider<CanOpenLibraryUseCase> isFileDownloadDeniedUCProvider;

  private final Provider<GetMediaBookFileUC> getMediaBookFileUCProvider;

  /**
   * Parameter names differ from the fields they are stored in, and assignment follows position,
   * for example the third argument, a BookRepository provider, goes to bookInfoProvider.
   */
  public BookInfoVMFactory(Provider<AppExecutors> executorsProvider,
      Provider<BookInfoRepository> mBookInfoRepositoryProvider,
      Provider<BookRepository> mBookInfoProvider,
      Provider<FetchBookCoverUseCase> mUpdateBookInfoCoverIfNeededUCProvider,
      Provider<CanOpenLibraryUseCase> mIsFileDownloadDeniedUCProvider,
      Provider<GetMediaBookFileUC> mGetMediaBookFileUCProvider) {
    this.executorsProvider = executorsProvider;
    this.bookInfoRepositoryProvider = mBookInfoRepositoryProvider;
    this.bookInfoProvider = mBookInfoProvider;
    this.updateBookInfoCoverIfNeededUCProvider = mUpdateBookInfoCoverIfNeededUCProvider;
    this.isFileDownloadDeniedUCProvider = mIsFileDownloadDeniedUCProvider;
    this.getMediaBookFileUCProvider = mGetMediaBookFileUCProvider;
  }

  @Override
  public BookDownloadViewModel get() {
    // Six provider lookups run per call; if any of them throws, the exception propagates and no
    // view model is returned.
    return newInstance(executorsProvider.get(), bookInfoRepositoryProvider.get(), bookInfoProvider.get(), updateBookInfoCoverIfNeededUCProvider.get(), isFileDownloadDeniedUCProvider.get(), getMediaBookFileUCProvider.get());
  }

  public static BookInfoVMFactory create(Provider<AppExecutors> executorsProvider,
      Provider<BookInfoRepository> mBookInfoRepositoryProvider,
      Provider<BookRepository> mBookInfoProvider,
      Provider<FetchBookCoverUseCase> mUpdateBookInfoCoverIfNeededUCProvider,
      Provider<CanOpenLibraryUseCase> mIsFileDownloadDeniedUCProvider,
      Provider<GetMediaBookFileUC> mGetMediaBookFileUCProvider) {
    return new BookInfoVMFactory(executorsProvider, mBookInfoRepositoryProvider, mBookInfoProvider, mUpdateBookInfoCoverIfNeededUCProvider, mIsFileDownloadDeniedUCProvider, mGetMediaBookFileUCProvider);
  }

  /**
   * Order must stay in step with the BookDownloadViewModel constructor, where BookInfoRepository
   * comes before BookRepository.
   */
  public static BookDownloadViewModel newInstance(AppExecutors executors,
      BookInfoRepository mBookInfoRepository, BookRepository mBookInfoProvider,
      FetchBookCoverUseCase mUpdateBookInfoCoverIfNeededUC,
      CanOpenLibraryUseCase mIsFileDownloadDeniedUC, GetMediaBookFileUC mGetMediaBookFileUC) {
    return new BookDownloadViewModel(executors, mBookInfoRepository, mBookInfoProvider, mUpdateBookInfoCoverIfNeededUC, mIsFileDownloadDeniedUC, mGetMediaBookFileUC);
  }
}
