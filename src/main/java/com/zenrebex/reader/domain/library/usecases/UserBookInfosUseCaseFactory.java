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
public final class UserBookInfosUseCaseFactory implements Factory<GetUserBookInfosUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  public UserBookInfosUseCaseFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
  }

  public static UserBookInfosUseCaseFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider) {
    return new UserBookInfosUseCaseFactory(bookInfoRepositoryProvider);
  }

  public static GetUserBookInfosUseCase newInstance(BookInfoRepository bookInfoRepository) {
    return new GetUserBookInfosUseCase(bookInfoRepository);
  }

  @Override
  public GetUserBookInfosUseCase get() {
    return newInstance(bookInfoRepositoryProvider.get());
  }
}
