/*
 * Dagger factory whose product is SyncBookProgressUseCase. get() pulls one BookRepository, one
 * BookInfoRepository and one ClearSessionUseCase from the three stored providers and hands them to
 * newInstance, which passes them to the constructor in that same order. create() is the static
 * entry that wraps the three providers. newInstance can also be called directly when the
 * dependencies are already at hand.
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
public final class BookInfoSessionUCFactory implements Factory<SyncBookProgressUseCase> {
  private final Provider<BookRepository> bookInfoProvider;

  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  private final Provider<ClearSessionUseCase> clearSessionProvider;

  public BookInfoSessionUCFactory(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    this.bookInfoProvider = bookInfoProvider;
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
    this.clearSessionProvider = clearSessionProvider;
  }

  @Override
  public SyncBookProgressUseCase get() {
    // Argument order must match the constructor: book repository, book info repository, then the
    // clear-session use case. All three types differ, so swapping any two fails to compile instead
    // of misbehaving at runtime.
    return newInstance(bookInfoProvider.get(), bookInfoRepositoryProvider.get(), clearSessionProvider.get());
  }

  public static BookInfoSessionUCFactory create(Provider<BookRepository> bookInfoProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<ClearSessionUseCase> clearSessionProvider) {
    return new BookInfoSessionUCFactory(bookInfoProvider, bookInfoRepositoryProvider, clearSessionProvider);
  }

  public static SyncBookProgressUseCase newInstance(BookRepository bookInfoProvider,
      BookInfoRepository bookInfoRepository, ClearSessionUseCase clearSessionUC) {
    return new SyncBookProgressUseCase(bookInfoProvider, bookInfoRepository, clearSessionUC);
  }
}
