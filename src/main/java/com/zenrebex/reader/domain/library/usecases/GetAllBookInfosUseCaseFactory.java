package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repository.BookInfoRepository;

/**
 * Builds GetAllBookInfosUseCase. The use case class is package-private, so only code in this
 * package can name it; get() builds a new one per call.
 */
@e_2
@v_2
@w_2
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

  public static GetAllBookInfosUseCase newInstance(BookInfoRepository bookRepository) {
    return new GetAllBookInfosUseCase(bookRepository);
  }
}
