/*
 * Dagger factory for LoadUserBooksUC. get() resolves a GetUserBookInfosUseCase from the provider
 * and passes it to newInstance, producing a new use case on each call.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadUserBooksUCFactory implements Factory<LoadUserBooksUC> {
  private final Provider<GetUserBookInfosUseCase> bookInfoSourceProvider;

  public LoadUserBooksUCFactory(Provider<GetUserBookInfosUseCase> bookInfoSourceProvider) {
    this.bookInfoSourceProvider = bookInfoSourceProvider;
  }

  @Override
  public LoadUserBooksUC get() {
    return newInstance(bookInfoSourceProvider.get());
  }

  public static LoadUserBooksUCFactory create(
      Provider<GetUserBookInfosUseCase> bookInfoSourceProvider) {
    return new LoadUserBooksUCFactory(bookInfoSourceProvider);
  }

  /**
   * The parameter is typed Object and cast inside. Passing anything other than a
   * GetUserBookInfosUseCase therefore compiles but fails with ClassCastException at runtime.
   */
  public static LoadUserBooksUC newInstance(Object bookInfoSource) {
    return new LoadUserBooksUC((GetUserBookInfosUseCase) bookInfoSource);
  }
}
