package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

/**
 * Dagger factory for SaveBookInfoUC2, whose constructor is package-private, so it must stay in this package.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaveBookInfoUCFactory implements Factory<SaveBookInfoUC2> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public SaveBookInfoUCFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  @Override
  public SaveBookInfoUC2 get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }

  public static SaveBookInfoUCFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new SaveBookInfoUCFactory(bookInfoRepositoryProvider);
  }

  public static SaveBookInfoUC2 newInstance(BookInfoRepository bookInfoRepository) {
    // A direct construction path that skips the Provider, for callers already holding a
    // BookInfoRepository.
    return new SaveBookInfoUC2(bookInfoRepository);
  }
}
