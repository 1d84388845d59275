/*
 * Turns providers of a BookInfoRepository and a ClearSessionUseCase into a LoadBookInfoUseCase on
 * demand. Construction, directly or through create(), only stores the providers. get() resolves
 * both in turn and hands them to newInstance, which can also be used on its own with ready
 * objects. The resulting use case is itself a dependency that GetBookInfoUCFactory in this package
 * takes through a provider.
 */
package com.zenrebex.reader.domain.library.usecases;

import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

/**
 * Dagger factory for LoadBookInfoUseCase, which needs a BookInfoRepository and a
 * ClearSessionUseCase. It is unscoped, so each get() builds a new instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookInfoForUserUCFactory implements Factory<LoadBookInfoUseCase> {
  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  private final Provider<ClearSessionUseCase> clearSessionUCProvider;

  public GetBookInfoForUserUCFactory(Provider<BookInfoRepository> mBookInfoRepositoryProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    this.bookInfoRepositoryProvider = mBookInfoRepositoryProvider;
    this.clearSessionUCProvider = clearSessionUCProvider;
  }

  public static GetBookInfoForUserUCFactory create(
      Provider<BookInfoRepository> mBookInfoRepositoryProvider,
      Provider<ClearSessionUseCase> clearSessionUCProvider) {
    return new GetBookInfoForUserUCFactory(mBookInfoRepositoryProvider, clearSessionUCProvider);
  }

  public static LoadBookInfoUseCase newInstance(BookInfoRepository mBookInfoRepository,
      ClearSessionUseCase clearSessionUC) {
    return new LoadBookInfoUseCase(mBookInfoRepository, clearSessionUC);
  }

  @Override
  public LoadBookInfoUseCase get() {
    // The repository is resolved before the session use case, matching the constructor's argument
    // order.
    return newInstance(bookInfoRepositoryProvider.get(), clearSessionUCProvider.get());
  }
}
