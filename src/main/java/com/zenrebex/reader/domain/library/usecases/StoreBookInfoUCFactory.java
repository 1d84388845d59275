/*
 * Builds StoreBookInfoUC instances. get() resolves a BookInfoRepository from the stored provider
 * on each call and hands it to newInstance, which calls the constructor and so yields a new use
 * case every time.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

/**
 * Dagger factory for StoreBookInfoUC, whose constructor is package-private, so it must stay in this package.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StoreBookInfoUCFactory implements Factory<StoreBookInfoUC> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public StoreBookInfoUCFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  @Override
  public StoreBookInfoUC get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }

  public static StoreBookInfoUCFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new StoreBookInfoUCFactory(bookInfoRepositoryProvider);
  }

  /**
   * Callers that already hold a BookInfoRepository can use this directly, without a provider.
   */
  public static StoreBookInfoUC newInstance(BookInfoRepository bookInfoRepository) {
    return new StoreBookInfoUC(bookInfoRepository);
  }
}
