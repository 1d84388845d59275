/*
 * Builds BookInfoActionsViewModel instances for Dagger. It holds four Providers and, on each
 * get(), takes one value from each and passes them positionally to the view model's constructor.
 * create wraps the providers in a new factory. newInstance is the direct constructor call used by
 * get(), and it can also be called without any providers.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.domain.library.usecases.MarkBookFinishedUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookInfoUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoActionsViewModelFactory implements Factory<BookInfoActionsViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<MarkBookFinishedUseCase> likeBookUCProvider;

  private final Provider<SyncBookInfoUseCase> unlikeBookUCProvider;

  private final Provider<AddBookUC> storeBookInfoUCProvider;

  public BookInfoActionsViewModelFactory(
      Provider<AppExecutors> executorsProvider,
      Provider<MarkBookFinishedUseCase> likeBookUCProvider,
      Provider<SyncBookInfoUseCase> unlikeBookUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    this.executorsProvider = executorsProvider;
    this.likeBookUCProvider = likeBookUCProvider;
    this.unlikeBookUCProvider = unlikeBookUCProvider;
    this.storeBookInfoUCProvider = storeBookInfoUCProvider;
  }

  /**
   * Every call builds a new view model, since newInstance always invokes the constructor; whether
   * the dependencies themselves are fresh depends on each Provider.
   */
  @Override
  public BookInfoActionsViewModel get() {
    return newInstance(
        executorsProvider.get(),
        likeBookUCProvider.get(),
        unlikeBookUCProvider.get(),
        storeBookInfoUCProvider.get());
  }

  public static BookInfoActionsViewModelFactory create(
      Provider<AppExecutors> executorsProvider,
      Provider<MarkBookFinishedUseCase> likeBookUCProvider,
      Provider<SyncBookInfoUseCase> unlikeBookUCProvider,
      Provider<AddBookUC> storeBookInfoUCProvider) {
    return new BookInfoActionsViewModelFactory(
        executorsProvider,
        likeBookUCProvider,
        unlikeBookUCProvider,
        storeBookInfoUCProvider);
  }

  /**
   * Reaches the protected constructor, which is allowed because the factory sits in the same
   * package. The argument order (AppExecutors, MarkBookFinishedUseCase, SyncBookInfoUseCase,
   * AddBookUC) must follow that constructor; since all four types differ, a misplaced argument
   * fails to compile.
   */
  public static BookInfoActionsViewModel newInstance(
      AppExecutors executors,
      MarkBookFinishedUseCase likeBookUC,
      SyncBookInfoUseCase unlikeBookUC,
      AddBookUC storeBookInfoUC) {
    return new BookInfoActionsViewModel(executors, likeBookUC, unlikeBookUC, storeBookInfoUC);
  }
}
