/*
 * Dagger factory for ReloadBookInfoUC, which needs a BookInfoRepository and a SaveBookInfoUC. The
 * providers are stored on construction and resolved only in get(). Each call builds a new
 * ReloadBookInfoUC, which receives whatever SaveBookInfoUC its provider returns.
 */
package com.zenrebex.reader.domain.library.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReloadBookInfoUCFactory implements Factory<ReloadBookInfoUC> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  private final Provider<SaveBookInfoUC> saveBookInfoUCProvider;

  public ReloadBookInfoUCFactory(Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<SaveBookInfoUC> saveBookInfoUCProvider) {
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
    this.saveBookInfoUCProvider = saveBookInfoUCProvider;
  }

  public static ReloadBookInfoUCFactory create(
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<SaveBookInfoUC> saveBookInfoUCProvider) {
    return new ReloadBookInfoUCFactory(bookInfoRepositoryProvider, saveBookInfoUCProvider);
  }

  public static ReloadBookInfoUC newInstance(BookInfoRepository bookInfoRepository,
      SaveBookInfoUC saveBookInfoUC) {
    return new ReloadBookInfoUC(bookInfoRepository, saveBookInfoUC);
  }

  @Override
  public ReloadBookInfoUC get() {
    // Repository first, then the save use case, matching the constructor's parameter order.
    return newInstance(bookInfoRepositoryProvider.get(), saveBookInfoUCProvider.get());
  }
}
