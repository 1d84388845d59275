/*
 * Dagger factory that supplies the package-private GetAllBookInfosUseCase, resolving its
 * BookInfoRepository in get() and constructing it through newInstance.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetAllBookInfosUseCaseFactory implements Factory<GetAllBookInfosUseCase> {
  private final Provider<BookInfoRepository> bookRepoProvider;

  public GetAllBookInfosUseCaseFactory(Provider<BookInfoRepository> bookRepoProvider) {
    this.bookRepoProvider = bookRepoProvider;
  }

  @Override
  public GetAllBookInfosUseCase get() {
    return newInstance(bookRepoProvider.get());
  }

  public static GetAllBookInfosUseCaseFactory create(Provider<BookInfoRepository> bookRepoProvider) {
    return new GetAllBookInfosUseCaseFactory(bookRepoProvider);
  }

  /**
   * This call compiles because the factory shares a package with the use case, whose constructor
   * has default access.
   */
  public static GetAllBookInfosUseCase newInstance(BookInfoRepository bookRepository) {
    return new GetAllBookInfosUseCase(bookRepository);
  }
}
