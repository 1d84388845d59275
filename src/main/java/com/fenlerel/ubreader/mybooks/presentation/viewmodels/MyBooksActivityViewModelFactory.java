/*
 * Supplies MyBooksActivityViewModel instances by holding one Provider for each of ten constructor
 * arguments and resolving them all on every get(). create builds the factory, and newInstance
 * makes the direct constructor call with resolved values. Unlike the other two factories here, the
 * executors come last in every parameter list, and the ScopeMetadata names an activity scope.
 */
package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase;
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase;
import com.zenrebex.reader.domain.library.usecases.GetBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.GetBookOpenStatusUC;
import com.zenrebex.reader.domain.library.usecases.LogAnalyticsEventUseCase;
import com.zenrebex.reader.domain.library.usecases.RefreshRemoteBookInfosForUserUC;
import com.zenrebex.reader.domain.library.usecases.SyncUserBooksUseCase;
import com.zenrebex.reader.domain.signin.usecases.LogAbTestUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
public final class MyBooksActivityViewModelFactory implements Factory<MyBooksActivityViewModel> {
  /**
   * GetBookInfoUC is a separately named type from the library package, distinct from both
   * GetBookInfoUseCase classes below.
   */
  private final Provider<GetBookInfoUC> mGetBookInfoUCProvider;

  /**
   * Two different GetBookInfoUseCase types are in play: this one is written fully qualified from
   * the reading package. The imported one from the common package backs
   * mGetLastReadBookUcProvider, and the two cannot be swapped.
   */
  private final Provider<com.zenrebex.reader.domain.reading.usecases.GetBookInfoUseCase> mGetBookByIdAndUserIdUCProvider;

  private final Provider<SyncUserBooksUseCase> mSyncFinishedBooksUCProvider;

  private final Provider<RefreshRemoteBookInfosForUserUC> mRefreshRemoteBookInfosForUserUCProvider;

  /**
   * Typed with the imported common-package GetBookInfoUseCase, not the reading-package one above.
   */
  private final Provider<GetBookInfoUseCase> mGetLastReadBookUcProvider;

  private final Provider<LogAnalyticsEventUseCase> mSendFBAEventBookOpenedFromShortcutUCProvider;

  private final Provider<GetBookOpenStatusUC> mGetBookOpenStatusUCProvider;

  /**
   * The two logging use cases are passed eighth and ninth, just before the executors.
   */
  private final Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider;

  private final Provider<LogAbTestUC> logAbTestUCProvider;

  /**
   * Held last to match the argument order used throughout this factory, where the executors come
   * at the end.
   */
  private final Provider<AppExecutors> executorsProvider;

  /**
   * Only stores the providers; resolution waits until get().
   */
  public MyBooksActivityViewModelFactory(
      Provider<GetBookInfoUC> mGetBookInfoUCProvider,
      Provider<com.zenrebex.reader.domain.reading.usecases.GetBookInfoUseCase> mGetBookByIdAndUserIdUCProvider,
      Provider<SyncUserBooksUseCase> mSyncFinishedBooksUCProvider,
      Provider<RefreshRemoteBookInfosForUserUC> mRefreshRemoteBookInfosForUserUCProvider,
      Provider<GetBookInfoUseCase> mGetLastReadBookUcProvider,
      Provider<LogAnalyticsEventUseCase> mSendFBAEventBookOpenedFromShortcutUCProvider,
      Provider<GetBookOpenStatusUC> mGetBookOpenStatusUCProvider,
      Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider,
      Provider<LogAbTestUC> logAbTestUCProvider,
      Provider<AppExecutors> executorsProvider) {

    this.mGetBookInfoUCProvider = mGetBookInfoUCProvider;
    this.mGetBookByIdAndUserIdUCProvider = mGetBookByIdAndUserIdUCProvider;
    this.mSyncFinishedBooksUCProvider = mSyncFinishedBooksUCProvider;
    this.mRefreshRemoteBookInfosForUserUCProvider = mRefreshRemoteBookInfosForUserUCProvider;
    this.mGetLastReadBookUcProvider = mGetLastReadBookUcProvider;
    this.mSendFBAEventBookOpenedFromShortcutUCProvider = mSendFBAEventBookOpenedFromShortcutUCProvider;
    this.mGetBookOpenStatusUCProvider = mGetBookOpenStatusUCProvider;
    this.logExceptionInAnalyticsUCProvider = logExceptionInAnalyticsUCProvider;
    this.logAbTestUCProvider = logAbTestUCProvider;
    this.executorsProvider = executorsProvider;
  }

  /**
   * Resolves each provider once per call, in declaration order, and passes the values
   * positionally. A new view model results every time because newInstance always calls the
   * constructor.
   */
  @Override
  public MyBooksActivityViewModel get() {



    return newInstance(
            mGetBookInfoUCProvider.get(),
            mGetBookByIdAndUserIdUCProvider.get(),
            mSyncFinishedBooksUCProvider.get(),
            mRefreshRemoteBookInfosForUserUCProvider.get(),
            mGetLastReadBookUcProvider.get(),
            mSendFBAEventBookOpenedFromShortcutUCProvider.get(),
            mGetBookOpenStatusUCProvider.get(),
            logExceptionInAnalyticsUCProvider.get(),
            logAbTestUCProvider.get(),
            executorsProvider.get());
  }

  /**
   * Takes the same ten providers in the same order as the constructor.
   */
  public static MyBooksActivityViewModelFactory create(
      Provider<GetBookInfoUC> mGetBookInfoUCProvider,
      Provider<com.zenrebex.reader.domain.reading.usecases.GetBookInfoUseCase> mGetBookByIdAndUserIdUCProvider,
      Provider<SyncUserBooksUseCase> mSyncFinishedBooksUCProvider,
      Provider<RefreshRemoteBookInfosForUserUC> mRefreshRemoteBookInfosForUserUCProvider,
      Provider<GetBookInfoUseCase> mGetLastReadBookUcProvider,
      Provider<LogAnalyticsEventUseCase> mSendFBAEventBookOpenedFromShortcutUCProvider,
      Provider<GetBookOpenStatusUC> mGetBookOpenStatusUCProvider,
      Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider,
      Provider<LogAbTestUC> logAbTestUCProvider,
      Provider<AppExecutors> executorsProvider) {
    return new MyBooksActivityViewModelFactory(
        mGetBookInfoUCProvider,
        mGetBookByIdAndUserIdUCProvider,
        mSyncFinishedBooksUCProvider,
            mRefreshRemoteBookInfosForUserUCProvider,
            mGetLastReadBookUcProvider,
        mSendFBAEventBookOpenedFromShortcutUCProvider,
        mGetBookOpenStatusUCProvider,
        logExceptionInAnalyticsUCProvider,
        logAbTestUCProvider,
        executorsProvider);
  }

  /**
   * The call below passes its arguments in this order, so the view model's constructor must list
   * its parameters the same way. Because all ten types differ, including the two
   * GetBookInfoUseCase classes from separate packages, a misplaced argument fails to compile
   * instead of passing the wrong use case.
   */
  public static MyBooksActivityViewModel newInstance(
      GetBookInfoUC mGetBookInfoUC,
      com.zenrebex.reader.domain.reading.usecases.GetBookInfoUseCase mGetBookByIdAndUserIdUC,
      SyncUserBooksUseCase mSyncFinishedBooksUC,
      RefreshRemoteBookInfosForUserUC mRefreshRemoteBookInfosForUserUC,
      GetBookInfoUseCase mGetLastReadBookUc,
      LogAnalyticsEventUseCase mSendFBAEventBookOpenedFromShortcutUC,
      GetBookOpenStatusUC mGetBookOpenStatusUC,
      LogExceptionUseCase logExceptionInAnalyticsUC,
      LogAbTestUC logAbTestUC,
      AppExecutors executors) {
    return new MyBooksActivityViewModel(
           mGetBookInfoUC,
           mGetBookByIdAndUserIdUC,
           mSyncFinishedBooksUC,
           mRefreshRemoteBookInfosForUserUC,
           mGetLastReadBookUc,
           mSendFBAEventBookOpenedFromShortcutUC,
           mGetBookOpenStatusUC,
           logExceptionInAnalyticsUC,
           logAbTestUC,
           executors);
  }
}
