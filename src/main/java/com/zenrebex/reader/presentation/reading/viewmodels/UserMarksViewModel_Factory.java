/*
 * Builds UserMarksViewModel objects through Dagger's Factory interface. The constructor, or the
 * static create that wraps it, keeps ten dependency providers without calling any of them. Each
 * get asks every provider for a value, in the order of the view-model constructor's parameters,
 * and hands the results to newInstance, which calls that constructor. The only state is the ten
 * provider references, so every get yields a new view model; whether its dependencies are shared
 * depends on how the providers were bound.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.library.usecases.DeleteBookUseCase;
import com.zenrebex.reader.domain.library.usecases.LoadOldUserMarksUseCase;
import com.zenrebex.reader.domain.library.usecases.StoreBookUseCase;
import com.zenrebex.reader.domain.library.usecases.utils.BookExistenceUseCase;
import com.zenrebex.reader.domain.reading.usecases.EpubGetUserMarksForBookUC;
import com.zenrebex.reader.domain.reading.usecases.PdfGetUserMarksForBookUC;
import com.zenrebex.reader.domain.reading.usecases.TruncateUserMarkUseCase;
import com.zenrebex.reader.domain.reading.usecases.UpdateUserMarkUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty: the binding declares no scope and no qualifier, so nothing
 * here caches the view model between get calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserMarksViewModel_Factory implements Factory<UserMarksViewModel> {
  /**
   * Every provider field is final and set once in the constructor; the factory never replaces a
   * provider after construction.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Supplies the TruncateUserMarkUseCase that get passes as the view model's second argument.
   */
  private final Provider<TruncateUserMarkUseCase> mSaveUserMarkUCProvider;

  private final Provider<UpdateUserMarkUseCase> mDeleteUserMarkUCProvider;

  private final Provider<EpubGetUserMarksForBookUC> mEpubGetUserMarksForBookUCProvider;

  private final Provider<PdfGetUserMarksForBookUC> mPdfGetUserMarksForBookUCProvider;

  /**
   * Holds the library.usecases DeleteBookUseCase, a different type from the utils one held by
   * mSetUserMarksMigratedForBookUCProvider.
   */
  private final Provider<DeleteBookUseCase> saveQuoteUCProvider;

  private final Provider<LoadOldUserMarksUseCase> mQueryOldUserMarksProvider;

  private final Provider<StoreBookUseCase> mQueryOldReadingPositionProvider;

  private final Provider<BookExistenceUseCase> mAreUserMarksMigratedForBookProvider;

  /**
   * Written with its full package because its simple name clashes with the imported
   * DeleteBookUseCase; the two types are not interchangeable.
   */
  private final Provider<com.zenrebex.reader.domain.library.usecases.utils.DeleteBookUseCase> mSetUserMarksMigratedForBookUCProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get runs.
   */
  public UserMarksViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<TruncateUserMarkUseCase> mSaveUserMarkUCProvider,
      Provider<UpdateUserMarkUseCase> mDeleteUserMarkUCProvider,
      Provider<EpubGetUserMarksForBookUC> mEpubGetUserMarksForBookUCProvider,
      Provider<PdfGetUserMarksForBookUC> mPdfGetUserMarksForBookUCProvider,
      Provider<DeleteBookUseCase> saveQuoteUCProvider,
      Provider<LoadOldUserMarksUseCase> mQueryOldUserMarksProvider,
      Provider<StoreBookUseCase> mQueryOldReadingPositionProvider,
      Provider<BookExistenceUseCase> mAreUserMarksMigratedForBookProvider,
      Provider<com.zenrebex.reader.domain.library.usecases.utils.DeleteBookUseCase> mSetUserMarksMigratedForBookUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.mSaveUserMarkUCProvider = mSaveUserMarkUCProvider;
    this.mDeleteUserMarkUCProvider = mDeleteUserMarkUCProvider;
    this.mEpubGetUserMarksForBookUCProvider = mEpubGetUserMarksForBookUCProvider;
    this.mPdfGetUserMarksForBookUCProvider = mPdfGetUserMarksForBookUCProvider;
    this.saveQuoteUCProvider = saveQuoteUCProvider;
    this.mQueryOldUserMarksProvider = mQueryOldUserMarksProvider;
    this.mQueryOldReadingPositionProvider = mQueryOldReadingPositionProvider;
    this.mAreUserMarksMigratedForBookProvider = mAreUserMarksMigratedForBookProvider;
    this.mSetUserMarksMigratedForBookUCProvider = mSetUserMarksMigratedForBookUCProvider;
  }

  @Override
  public UserMarksViewModel get() {
    // Each provider is asked once per get, in constructor order. All ten parameter types differ,
    // so passing two values out of order fails to compile instead of wiring the wrong use case.
    return newInstance(appExecutorsProvider.get(), mSaveUserMarkUCProvider.get(), mDeleteUserMarkUCProvider.get(), mEpubGetUserMarksForBookUCProvider.get(), mPdfGetUserMarksForBookUCProvider.get(), saveQuoteUCProvider.get(), mQueryOldUserMarksProvider.get(), mQueryOldReadingPositionProvider.get(), mAreUserMarksMigratedForBookProvider.get(), mSetUserMarksMigratedForBookUCProvider.get());
  }

  /**
   * Static entry point with the same parameters and order as the constructor, returning a fresh
   * factory on every call.
   */
  public static UserMarksViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<TruncateUserMarkUseCase> mSaveUserMarkUCProvider,
      Provider<UpdateUserMarkUseCase> mDeleteUserMarkUCProvider,
      Provider<EpubGetUserMarksForBookUC> mEpubGetUserMarksForBookUCProvider,
      Provider<PdfGetUserMarksForBookUC> mPdfGetUserMarksForBookUCProvider,
      Provider<DeleteBookUseCase> saveQuoteUCProvider,
      Provider<LoadOldUserMarksUseCase> mQueryOldUserMarksProvider,
      Provider<StoreBookUseCase> mQueryOldReadingPositionProvider,
      Provider<BookExistenceUseCase> mAreUserMarksMigratedForBookProvider,
      Provider<com.zenrebex.reader.domain.library.usecases.utils.DeleteBookUseCase> mSetUserMarksMigratedForBookUCProvider) {
    return new UserMarksViewModel_Factory(appExecutorsProvider, mSaveUserMarkUCProvider, mDeleteUserMarkUCProvider, mEpubGetUserMarksForBookUCProvider, mPdfGetUserMarksForBookUCProvider, saveQuoteUCProvider, mQueryOldUserMarksProvider, mQueryOldReadingPositionProvider, mAreUserMarksMigratedForBookProvider, mSetUserMarksMigratedForBookUCProvider);
  }

  /**
   * Builds the view model from values already resolved, skipping the providers, so code that has
   * the dependencies in hand can use it directly.
   */
  public static UserMarksViewModel newInstance(AppExecutors appExecutors,
      TruncateUserMarkUseCase mSaveUserMarkUC, UpdateUserMarkUseCase mDeleteUserMarkUC,
      EpubGetUserMarksForBookUC mEpubGetUserMarksForBookUC,
      PdfGetUserMarksForBookUC mPdfGetUserMarksForBookUC, DeleteBookUseCase saveQuoteUC,
      LoadOldUserMarksUseCase mQueryOldUserMarks, StoreBookUseCase mQueryOldReadingPosition,
      BookExistenceUseCase mAreUserMarksMigratedForBook,
      com.zenrebex.reader.domain.library.usecases.utils.DeleteBookUseCase mSetUserMarksMigratedForBookUC) {
    return new UserMarksViewModel(appExecutors, mSaveUserMarkUC, mDeleteUserMarkUC, mEpubGetUserMarksForBookUC, mPdfGetUserMarksForBookUC, saveQuoteUC, mQueryOldUserMarks, mQueryOldReadingPosition, mAreUserMarksMigratedForBook, mSetUserMarksMigratedForBookUC);
  }
}
