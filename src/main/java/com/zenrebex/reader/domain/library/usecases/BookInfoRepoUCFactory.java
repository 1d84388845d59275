/*
 * Dagger factory that produces a ResetBookInfoUseCase wrapping a BookInfoRepository. The
 * repository provider is held and queried only inside get(), so building the factory creates
 * nothing, and each get() constructs a new use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookInfoRepoUCFactory implements Factory<ResetBookInfoUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public BookInfoRepoUCFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  public static BookInfoRepoUCFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new BookInfoRepoUCFactory(bookInfoRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a repository, without going through the
   * provider.
   */
  public static ResetBookInfoUseCase newInstance(BookInfoRepository bookInfoRepository) {
    return new ResetBookInfoUseCase(bookInfoRepository);
  }

  @Override
  public ResetBookInfoUseCase get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }
}
