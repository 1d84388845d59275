/*
 * Dagger factory that builds RetrieveBookInfoUC from a BookRepository and a ClearSessionUseCase.
 * Both providers stay unresolved until get(), which fetches them in constructor order and
 * constructs a new use case each time. GetBookInfoUCFactory takes a provider of RetrieveBookInfoUC
 * as its first dependency, so this factory can sit beneath it in the object graph.
 */
package com.zenrebex.reader.domain.library.usecases;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RetrieveBookInfoUCFactory implements Factory<RetrieveBookInfoUC> {
  private final Provider<BookRepository> bookInfoStorageProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public RetrieveBookInfoUCFactory(Provider<BookRepository> mBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoStorageProvider = mBookInfoProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static RetrieveBookInfoUCFactory create(
      Provider<BookRepository> mBookInfoProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new RetrieveBookInfoUCFactory(mBookInfoProvider, clearSessionUCProvider);
  }

  /**
   * Builds the use case from objects that are already resolved; the first parameter is a
   * BookRepository instance.
   */
  public static RetrieveBookInfoUC newInstance(BookRepository mBookInfoProvider,
      ClearSessionUseCase clearSessionUC) {
    return new RetrieveBookInfoUC(mBookInfoProvider, clearSessionUC);
  }

  @Override
  public RetrieveBookInfoUC get() {
    return newInstance(bookInfoStorageProvider.get(), clearSessionUCProvider.get());
  }
}
