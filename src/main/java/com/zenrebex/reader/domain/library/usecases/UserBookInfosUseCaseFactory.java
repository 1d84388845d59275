/*
 * Builds GetUserBookInfosUseCase objects for Dagger from a BookInfoRepository provider. Each get()
 * pulls a repository and hands it to newInstance, which constructs a new use case, so every call
 * returns a separate instance.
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
public final class UserBookInfosUseCaseFactory implements Factory<GetUserBookInfosUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public UserBookInfosUseCaseFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  public static UserBookInfosUseCaseFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new UserBookInfosUseCaseFactory(bookInfoRepositoryProvider);
  }

  /**
   * Typed parameter, so only a BookInfoRepository can be passed; get() uses this same path.
   */
  public static GetUserBookInfosUseCase newInstance(BookInfoRepository bookInfoRepository) {
    return new GetUserBookInfosUseCase(bookInfoRepository);
  }

  @Override
  public GetUserBookInfosUseCase get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }
}
