/*
 * Supplies ContinueReadingUseCase objects built from a BookInfoRepository rather than a
 * BookRepository. get() resolves the held provider and passes the repository to newInstance.
 */
package com.zenrebex.reader.domain.browse.usecases;

import repository.BookInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BooksRepoUCFactory implements Factory<ContinueReadingUseCase> {
  /**
   * Asked once per get(); whether the repository is shared depends on the provider's scope.
   */
  private final Provider<BookInfoRepository> booksRepoProvider;

  public BooksRepoUCFactory(Provider<BookInfoRepository> booksRepoProvider) {
    this.booksRepoProvider = booksRepoProvider;
  }

  @Override
  public ContinueReadingUseCase get() {
    return newInstance(booksRepoProvider.get());
  }

  public static BooksRepoUCFactory create(Provider<BookInfoRepository> booksRepoProvider) {
    return new BooksRepoUCFactory(booksRepoProvider);
  }

  public static ContinueReadingUseCase newInstance(BookInfoRepository booksRepo) {
    // Builds a ContinueReadingUseCase around the given repository.
    return new ContinueReadingUseCase(booksRepo);
  }
}
