package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repositories.BookInfoRepository;

@e_2
@v_2
@w_2
public final class BookInfoRepositoryUseCaseFactory implements Factory<ResetBookStateUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepoProvider;

  public BookInfoRepositoryUseCaseFactory(Provider<BookInfoRepository> bookInfoRepoProvider) {
    this.bookInfoRepoProvider = bookInfoRepoProvider;
  }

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
