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
public final class BookInfoUseCaseFactory implements Factory<DecrementCountUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public BookInfoUseCaseFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  public static BookInfoUseCaseFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new BookInfoUseCaseFactory(bookInfoRepositoryProvider);
  }

  public static DecrementCountUseCase newInstance(BookInfoRepository bookInfoRepository) {
    return new DecrementCountUseCase(bookInfoRepository);
  }

  @Override
  public DecrementCountUseCase get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }
}
