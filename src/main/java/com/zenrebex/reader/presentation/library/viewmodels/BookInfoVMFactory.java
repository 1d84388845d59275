package com.zenrebex.reader.presentation.library.viewmodels;

import com.zenrebex.reader.domain.library.usecases.CanOpenLibraryUseCase;
import com.zenrebex.reader.domain.library.usecases.FetchBookCoverUseCase;
import com.zenrebex.reader.domain.library.usecases.GetMediaBookFileUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import app.callbacks.BookRepository;
import repository.BookInfoRepository;

import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds BookDownloadViewModel from six dependencies; each get() call constructs a new instance.
 */
@dagger.internal.e_2
@v_2
@w_2
public final class BookInfoVMFactory implements h_2<BookDownloadViewModel> {
  private final s_2<AppExecutors> executorsProvider;

  /**
   * bookInfoRepositoryProvider supplies BookInfoRepository while bookInfoProvider supplies
   * BookRepository. The names are close, so keep them in argument positions two and three
   * respectively.
   */
  private final s_2<BookInfoRepository> bookInfoRepositoryProvider;

  private final s_2<BookRepository> bookInfoProvider;

  private final s_2<FetchBookCoverUseCase> updateBookInfoCoverIfNeededUCProvider;

  /**
   * Supplies CanOpenLibraryUseCase; updateBookInfoCoverIfNeededUCProvider supplies
   * FetchBookCoverUseCase.
   */
  private final s_2<CanOpenLibraryUseCase> isFileDownloadDeniedUCProvider;

  private final s_2<GetMediaBookFileUC> getMediaBookFileUCProvider;

  /**
   * Parameters keep the m prefix while fields drop it. Each field is assigned unchanged and
   * unchecked, so a null fails only at get().
   */
  public BookInfoVMFactory(s_2<AppExecutors> executorsProvider,
      s_2<BookInfoRepository> mBookInfoRepositoryProvider,
      s_2<BookRepository> mBookInfoProvider,
      s_2<FetchBookCoverUseCase> mUpdateBookInfoCoverIfNeededUCProvider,
      s_2<CanOpenLibraryUseCase> mIsFileDownloadDeniedUCProvider,
      s_2<GetMediaBookFileUC> mGetMediaBookFileUCProvider) {
    this.executorsProvider = executorsProvider;
    this.bookInfoRepositoryProvider = mBookInfoRepositoryProvider;
    this.bookInfoProvider = mBookInfoProvider;
    this.updateBookInfoCoverIfNeededUCProvider = mUpdateBookInfoCoverIfNeededUCProvider;
    this.isFileDownloadDeniedUCProvider = mIsFileDownloadDeniedUCProvider;
    this.getMediaBookFileUCProvider = mGetMediaBookFileUCProvider;
  }

  @Override
  public BookDownloadViewModel get() {
    return newInstance(executorsProvider.get(), bookInfoRepositoryProvider.get(), bookInfoProvider.get(), updateBookInfoCoverIfNeededUCProvider.get(), isFileDownloadDeniedUCProvider.get(), getMediaBookFileUCProvider.get());
  }

  public static BookInfoVMFactory create(s_2<AppExecutors> executorsProvider,
      s_2<BookInfoRepository> mBookInfoRepositoryProvider,
      s_2<BookRepository> mBookInfoProvider,
      s_2<FetchBookCoverUseCase> mUpdateBookInfoCoverIfNeededUCProvider,
      s_2<CanOpenLibraryUseCase> mIsFileDownloadDeniedUCProvider,
      s_2<GetMediaBookFileUC> mGetMediaBookFileUCProvider) {
    return new BookInfoVMFactory(executorsProvider, mBookInfoRepositoryProvider, mBookInfoProvider, mUpdateBookInfoCoverIfNeededUCProvider, mIsFileDownloadDeniedUCProvider, mGetMediaBookFileUCProvider);
  }

  /**
   * Six positional arguments pass straight to the BookDownloadViewModel constructor, whose
   * parameter order they must match.
   */
  public static BookDownloadViewModel newInstance(AppExecutors executors,
      BookInfoRepository mBookInfoRepository, BookRepository mBookInfoProvider,
      FetchBookCoverUseCase mUpdateBookInfoCoverIfNeededUC,
      CanOpenLibraryUseCase mIsFileDownloadDeniedUC, GetMediaBookFileUC mGetMediaBookFileUC) {
    return new BookDownloadViewModel(executors, mBookInfoRepository, mBookInfoProvider, mUpdateBookInfoCoverIfNeededUC, mIsFileDownloadDeniedUC, mGetMediaBookFileUC);
  }
}
