/*
 * Dagger factory for DownloadBookCoverUC. It sits in the same package because the use case's
 * constructor is package-private. get() resolves a BookRepository and a BookInfoRepository from
 * the providers and passes them to that constructor through newInstance.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadBookCoverUCFactory implements Factory<DownloadBookCoverUC> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public DownloadBookCoverUCFactory(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  @Override
  public DownloadBookCoverUC get() {
    // Both dependencies are fetched on each call, so every get() returns a new use case instance.
    return newInstance(bookInfoProvider.get(), bookInfoRepositoryProvider.get());
  }

  public static DownloadBookCoverUCFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new DownloadBookCoverUCFactory(bookInfoProvider, bookInfoRepositoryProvider);
  }

  public static DownloadBookCoverUC newInstance(BookRepository bookInfoProvider,
      BookInfoRepository bookInfoRepository) {
    return new DownloadBookCoverUC(bookInfoProvider, bookInfoRepository);
  }
}
