package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2
@w_2
public final class BookInfoByUuidUseCaseFactory implements Factory<GetBookInfoByUuidUseCase> {
  private final Provider<BookRepository> remoteBookInfoSourceProvider;

  public BookInfoByUuidUseCaseFactory(Provider<BookRepository> remoteBookInfoSourceProvider) {
    this.remoteBookInfoSourceProvider = remoteBookInfoSourceProvider;
  }

  public static BookInfoByUuidUseCaseFactory create(
      Provider<BookRepository> remoteBookInfoSourceProvider) {
    return new BookInfoByUuidUseCaseFactory(remoteBookInfoSourceProvider);
  }

  public static GetBookInfoByUuidUseCase newInstance(BookRepository remoteBookInfoSource) {
    return new GetBookInfoByUuidUseCase(remoteBookInfoSource);
  }

  @Override
  public GetBookInfoByUuidUseCase get() {
    return newInstance(remoteBookInfoSourceProvider.get());
  }
}
