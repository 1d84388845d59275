/*
 * Creates ResetBookStateUseCase instances for Dagger from a BookInfoRepository provider. get()
 * reads the provider on each call and hands the result to newInstance, which calls the
 * constructor, so no instance is cached here.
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
public final class BookInfoRepositoryUseCaseFactory implements Factory<ResetBookStateUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepoProvider;

  public BookInfoRepositoryUseCaseFactory(Provider<BookInfoRepository> bookInfoRepoProvider) {
    this.bookInfoRepoProvider = bookInfoRepoProvider;
  }

  /**
   * Static counterpart of the constructor, so Dagger components can build the factory without
   * calling new themselves.
   */
  public static BookInfoRepositoryUseCaseFactory create(
      Provider<BookInfoRepository> bookInfoRepoProvider) {
    return new BookInfoRepositoryUseCaseFactory(bookInfoRepoProvider);
  }

  public static ResetBookStateUseCase newInstance(BookInfoRepository bookInfoRepo) {
    return new ResetBookStateUseCase(bookInfoRepo);
  }

  @Override
  public ResetBookStateUseCase get() {
    return newInstance(bookInfoRepoProvider.get());
  }
}
