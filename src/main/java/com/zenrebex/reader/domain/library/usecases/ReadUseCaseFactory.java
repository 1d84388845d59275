/*
 * Dagger factory for ReadUseCase, built from a BookInfoRepository and a BookRepository. get()
 * resolves both from their providers on every call and forwards them to newInstance, which passes
 * them to the constructor with the book info repository first.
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
public final class ReadUseCaseFactory implements Factory<ReadUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  private final Provider<BookRepository> bookInfoProvider;

  public ReadUseCaseFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<BookRepository> bookInfoProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
    this.bookInfoProvider = bookInfoProvider;
  }

  @Override
  public ReadUseCase get() {
    // Each call constructs a new ReadUseCase. The two repository types differ, so swapping the
    // arguments fails to compile rather than misbehaving.
    return newInstance(bookInfoRepositoryProvider.get(), bookInfoProvider.get());
  }

  public static ReadUseCaseFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<BookRepository> bookInfoProvider) {
    return new ReadUseCaseFactory(bookInfoRepositoryProvider, bookInfoProvider);
  }

  public static ReadUseCase newInstance(BookInfoRepository bookInfoRepository,
      BookRepository bookInfoProvider) {
    return new ReadUseCase(bookInfoRepository, bookInfoProvider);
  }
}
