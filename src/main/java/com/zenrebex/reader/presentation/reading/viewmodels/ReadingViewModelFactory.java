/*
 * Builds ReadingViewModel instances for Dagger in two stages. get() first resolves 21 providers
 * and passes their values by position to the ReadingViewModel constructor through
 * newReadingViewModel. It then resolves 17 more and hands each one, with the new instance, to a
 * static inject method on BaseReaderViewModelMembersInjector. All 38 providers are fixed when the
 * factory is constructed, directly or through create(), and none is called until get() runs. The
 * order in get() matters: the member-injected use cases can only go to an object that already
 * exists, so they are not yet supplied while the ReadingViewModel constructor runs.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.library.usecases.StoreBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase;
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookProgressUseCase;
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase;
import com.zenrebex.reader.domain.reading.usecases.AdjacentPagesUseCase;
import com.zenrebex.reader.domain.reading.usecases.BookInfoUseCase;
import com.zenrebex.reader.domain.reading.usecases.ClearSearchUC;
import com.zenrebex.reader.domain.reading.usecases.CloseBookUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBookItemsUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBookPageUseCase;
import com.zenrebex.reader.domain.reading.usecases.UpdateAvailableSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC;
import com.zenrebex.reader.domain.reading.usecases.GetBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetCurrentBookPageUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetScreenBrightnessUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetLastBookPageUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPageContentUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPagePathUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPrefsFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase;
import com.zenrebex.reader.domain.reading.usecases.LoadBookContentUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadingMarginsUseCase;
import com.zenrebex.reader.domain.reading.usecases.SaveReadingPositionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;
import com.zenrebex.reader.domain.reading.usecases.SearchBooksUseCase;
import com.zenrebex.reader.domain.reading.usecases.SetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.SetThemeUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontFamilyUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.StorePageAnimationTransitionUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata names ReadingScope, but this class keeps no instance of its own, so each
 * get() builds a new view model; sharing one view model within that scope is not done here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class ReadingViewModelFactory implements Factory<ReadingViewModel> {
  /**
   * The providers up to and including appExecutorsProvider feed the ReadingViewModel constructor
   * in declaration order. The declared type, not the field name, decides what is injected; this
   * field, for example, supplies an AdjacentPagesUseCase as the first constructor argument.
   */
  private final Provider<AdjacentPagesUseCase> loadAnimationBitmapsUCProvider;

  /**
   * Supplies the GetBookPageUseCase, the second constructor argument.
   */
  private final Provider<GetBookPageUseCase> goToPageAtIndexUCProvider;

  /**
   * Supplies the GetCurrentBookPageUseCase that goes third to the ReadingViewModel constructor.
   */
  private final Provider<GetCurrentBookPageUseCase> goToNextPageUCProvider;

  /**
   * Supplies the GetLastBookPageUseCase, the fourth constructor argument.
   */
  private final Provider<GetLastBookPageUseCase> goToPrevPageUCProvider;

  private final Provider<UpdateAvailableSizeUseCase> updateAvailableSizeUCProvider;

  private final Provider<BookInfoUseCase> updateProgressInfoUCProvider;

  private final Provider<GetBookItemsUseCase> getTocUCProvider;

  private final Provider<SearchBooksUseCase> searchUCProvider;

  private final Provider<ClearSearchUC> clearSearchUCProvider;

  /**
   * Supplies the GetPagePathUseCase, the tenth constructor argument.
   */
  private final Provider<GetPagePathUseCase> getSentencePathUCProvider;

  private final Provider<LoadBookContentUseCase> textTouchSelectionUCProvider;

  private final Provider<GetPageContentUseCase> getActionOnTapUCProvider;

  private final Provider<CloseBookUseCase> closeDocumentUCProvider;

  private final Provider<GetFontFamilyUseCase> getFontFamilyUCProvider;

  /**
   * Supplies a GetIntPrefUseCase, passed fifteenth to the constructor, between the font family and
   * page animation transition use cases.
   */
  private final Provider<GetIntPrefUseCase> getFontSizeUCProvider;

  private final Provider<GetPageAnimationTransitionUseCase> getPageAnimationTransitionUCProvider;

  private final Provider<GetReaderThemeUseCase> getReaderThemeUCProvider;

  private final Provider<GetBookReadingStatusUC> getBookReadingStatusUCProvider;

  private final Provider<DecrementCountUseCase> decreasePreviewPagesLeftUCProvider;

  /**
   * Supplies the LogExceptionUseCase, the twentieth constructor argument, just before
   * AppExecutors.
   */
  private final Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider;

  /**
   * Supplies AppExecutors, the last of the 21 constructor arguments.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The 17 providers from here on are not used by the constructor. After construction, get()
   * resolves each one and passes its value to the matching static inject method on
   * BaseReaderViewModelMembersInjector, using the same list and order that
   * ReadingViewModelMembersInjector keeps.
   */
  private final Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider;

  private final Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider;

  private final Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider;

  /**
   * Supplies the StorageFreeSpaceUseCase that get() hands to injectGetPercentageForBookFinishedUC.
   */
  private final Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider;

  /**
   * Supplies the SyncBookProgressUseCase that get() hands to injectNotifyBookFinishedUC.
   */
  private final Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider;

  private final Provider<SetThemeUseCase> mPersistReaderThemeUCProvider;

  private final Provider<StoreBookInfoUC> mStoreBookInfoUCProvider;

  private final Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider;

  /**
   * Supplies the GetPrefsFlagUseCase that get() hands to injectGetVolumeKeysNavigationEnabledUC.
   */
  private final Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider;

  private final Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider;

  private final Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider;

  /**
   * Supplies the GetFontSizeUseCase that get() hands to injectGetTtsSpeechSpeedUC, while the
   * constructor's font size argument comes from getFontSizeUCProvider as a GetIntPrefUseCase.
   */
  private final Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider;

  /**
   * Supplies the ReadBooleanFlagUseCase for injectIsFullscreenModeEnabledUC; GetPrefsFlagUseCase
   * and GetBooleanFlagUseCase go to the injectGetVolumeKeysNavigationEnabledUC and
   * injectIsDeviceBrightnessEnabledUC calls instead.
   */
  private final Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider;

  /**
   * Supplies the SetFontSizeUseCase that get() hands to injectPersistReadingScreenBrightnessUC.
   */
  private final Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider;

  private final Provider<GetScreenBrightnessUseCase> mGetReadingScreenBrightnessUCProvider;

  private final Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider;

  /**
   * Supplies the SaveReadingPositionUseCase used by the last inject call,
   * injectLogPreviewPagesLeftUC.
   */
  private final Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory resolves no use
   * case; any problem in building a dependency surfaces only when get() calls its provider.
   */
  public ReadingViewModelFactory(Provider<AdjacentPagesUseCase> loadAnimationBitmapsUCProvider,
      Provider<GetBookPageUseCase> goToPageAtIndexUCProvider,
      Provider<GetCurrentBookPageUseCase> goToNextPageUCProvider,
      Provider<GetLastBookPageUseCase> goToPrevPageUCProvider,
      Provider<UpdateAvailableSizeUseCase> updateAvailableSizeUCProvider,
      Provider<BookInfoUseCase> updateProgressInfoUCProvider,
      Provider<GetBookItemsUseCase> getTocUCProvider, Provider<SearchBooksUseCase> searchUCProvider,
      Provider<ClearSearchUC> clearSearchUCProvider, Provider<GetPagePathUseCase> getSentencePathUCProvider,
      Provider<LoadBookContentUseCase> textTouchSelectionUCProvider,
      Provider<GetPageContentUseCase> getActionOnTapUCProvider,
      Provider<CloseBookUseCase> closeDocumentUCProvider,
      Provider<GetFontFamilyUseCase> getFontFamilyUCProvider,
      Provider<GetIntPrefUseCase> getFontSizeUCProvider,
      Provider<GetPageAnimationTransitionUseCase> getPageAnimationTransitionUCProvider,
      Provider<GetReaderThemeUseCase> getReaderThemeUCProvider,
      Provider<GetBookReadingStatusUC> getBookReadingStatusUCProvider,
      Provider<DecrementCountUseCase> decreasePreviewPagesLeftUCProvider,
      Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider,
      Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider,
      Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider,
      Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider,
      Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider,
      Provider<SetThemeUseCase> mPersistReaderThemeUCProvider,
      Provider<StoreBookInfoUC> mStoreBookInfoUCProvider,
      Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider,
      Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider,
      Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider,
      Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider,
      Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider,
      Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider,
      Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider,
      Provider<GetScreenBrightnessUseCase> mGetReadingScreenBrightnessUCProvider,
      Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider,
      Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider) {
    // Assignments follow parameter order, and since every field is final the providers cannot
    // change afterwards; a null provider is stored as it is and only causes a NullPointerException
    // when get() reaches it.
    this.loadAnimationBitmapsUCProvider = loadAnimationBitmapsUCProvider;
    this.goToPageAtIndexUCProvider = goToPageAtIndexUCProvider;
    this.goToNextPageUCProvider = goToNextPageUCProvider;
    this.goToPrevPageUCProvider = goToPrevPageUCProvider;
    this.updateAvailableSizeUCProvider = updateAvailableSizeUCProvider;
    this.updateProgressInfoUCProvider = updateProgressInfoUCProvider;
    this.getTocUCProvider = getTocUCProvider;
    this.searchUCProvider = searchUCProvider;
    this.clearSearchUCProvider = clearSearchUCProvider;
    this.getSentencePathUCProvider = getSentencePathUCProvider;
    this.textTouchSelectionUCProvider = textTouchSelectionUCProvider;
    this.getActionOnTapUCProvider = getActionOnTapUCProvider;
    this.closeDocumentUCProvider = closeDocumentUCProvider;
    this.getFontFamilyUCProvider = getFontFamilyUCProvider;
    this.getFontSizeUCProvider = getFontSizeUCProvider;
    this.getPageAnimationTransitionUCProvider = getPageAnimationTransitionUCProvider;
    this.getReaderThemeUCProvider = getReaderThemeUCProvider;
    this.getBookReadingStatusUCProvider = getBookReadingStatusUCProvider;
    this.decreasePreviewPagesLeftUCProvider = decreasePreviewPagesLeftUCProvider;
    this.logExceptionInAnalyticsUCProvider = logExceptionInAnalyticsUCProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mStoreFontFamilyUCProvider = mStoreFontFamilyUCProvider;
    this.mStoreFontSizeUCProvider = mStoreFontSizeUCProvider;
    this.mStorePageAnimationTransitionUCProvider = mStorePageAnimationTransitionUCProvider;
    this.mGetPercentageForBookFinishedUCProvider = mGetPercentageForBookFinishedUCProvider;
    this.mNotifyBookFinishedUCProvider = mNotifyBookFinishedUCProvider;
    this.mPersistReaderThemeUCProvider = mPersistReaderThemeUCProvider;
    this.mStoreBookInfoUCProvider = mStoreBookInfoUCProvider;
    this.mGetScreenOrientationUCProvider = mGetScreenOrientationUCProvider;
    this.mGetVolumeKeysNavigationEnabledUCProvider = mGetVolumeKeysNavigationEnabledUCProvider;
    this.mGetReadingMarginsUCProvider = mGetReadingMarginsUCProvider;
    this.mStoreTtsSpeechSpeedUCProvider = mStoreTtsSpeechSpeedUCProvider;
    this.mGetTtsSpeechSpeedUCProvider = mGetTtsSpeechSpeedUCProvider;
    this.mIsFullscreenModeEnabledUCProvider = mIsFullscreenModeEnabledUCProvider;
    this.mPersistReadingScreenBrightnessUCProvider = mPersistReadingScreenBrightnessUCProvider;
    this.mGetReadingScreenBrightnessUCProvider = mGetReadingScreenBrightnessUCProvider;
    this.mIsDeviceBrightnessEnabledUCProvider = mIsDeviceBrightnessEnabledUCProvider;
    this.mLogPreviewPagesLeftUCProvider = mLogPreviewPagesLeftUCProvider;
  }

  /**
   * Each call asks all 38 providers once, so a provider that returns a new object per call gives
   * each view model its own use case, while one that returns a shared object shares it between
   * view models.
   */
  @Override
  public ReadingViewModel get() {
    // Arguments are matched by position to newReadingViewModel: for example,
    // goToNextPageUCProvider's GetCurrentBookPageUseCase goes third and appExecutorsProvider's
    // value goes twenty-first. Java evaluates arguments left to right, so the providers are asked
    // in this order.
    ReadingViewModel instance = newReadingViewModel(loadAnimationBitmapsUCProvider.get(), goToPageAtIndexUCProvider.get(), goToNextPageUCProvider.get(), goToPrevPageUCProvider.get(), updateAvailableSizeUCProvider.get(), updateProgressInfoUCProvider.get(), getTocUCProvider.get(), searchUCProvider.get(), clearSearchUCProvider.get(), getSentencePathUCProvider.get(), textTouchSelectionUCProvider.get(), getActionOnTapUCProvider.get(), closeDocumentUCProvider.get(), getFontFamilyUCProvider.get(), getFontSizeUCProvider.get(), getPageAnimationTransitionUCProvider.get(), getReaderThemeUCProvider.get(), getBookReadingStatusUCProvider.get(), decreasePreviewPagesLeftUCProvider.get(), logExceptionInAnalyticsUCProvider.get(), appExecutorsProvider.get());
    // Member injection must follow construction because each inject call needs the finished
    // instance; if a provider throws partway through this block, the exception leaves get() and
    // the partly injected instance is never returned.
    BaseReaderViewModelMembersInjector.injectStoreFontFamilyUC(instance, mStoreFontFamilyUCProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreFontSizeUC(instance, mStoreFontSizeUCProvider.get());
    BaseReaderViewModelMembersInjector.injectStorePageAnimationTransitionUC(instance, mStorePageAnimationTransitionUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetPercentageForBookFinishedUC(instance, mGetPercentageForBookFinishedUCProvider.get());
    BaseReaderViewModelMembersInjector.injectNotifyBookFinishedUC(instance, mNotifyBookFinishedUCProvider.get());
    BaseReaderViewModelMembersInjector.injectPersistReaderThemeUC(instance, mPersistReaderThemeUCProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreBookInfoUC(instance, mStoreBookInfoUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetScreenOrientationUC(instance, mGetScreenOrientationUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetVolumeKeysNavigationEnabledUC(instance, mGetVolumeKeysNavigationEnabledUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingMarginsUC(instance, mGetReadingMarginsUCProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreTtsSpeechSpeedUC(instance, mStoreTtsSpeechSpeedUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetTtsSpeechSpeedUC(instance, mGetTtsSpeechSpeedUCProvider.get());
    BaseReaderViewModelMembersInjector.injectIsFullscreenModeEnabledUC(instance, mIsFullscreenModeEnabledUCProvider.get());
    BaseReaderViewModelMembersInjector.injectPersistReadingScreenBrightnessUC(instance, mPersistReadingScreenBrightnessUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingScreenBrightnessUC(instance, mGetReadingScreenBrightnessUCProvider.get());
    BaseReaderViewModelMembersInjector.injectIsDeviceBrightnessEnabledUC(instance, mIsDeviceBrightnessEnabledUCProvider.get());
    // Last of the 17 inject calls. Adding a member means adding a provider field, constructor and
    // create() parameters, and a call here, and doing the same in ReadingViewModelMembersInjector,
    // which get() does not use.
    BaseReaderViewModelMembersInjector.injectLogPreviewPagesLeftUC(instance, mLogPreviewPagesLeftUCProvider.get());
    // The instance is returned only after every inject call has completed, so a caller never
    // receives one with only part of its members supplied.
    return instance;
  }

  /**
   * Static entry point that passes its arguments unchanged to the constructor; its 38 parameters
   * are forwarded by position and must stay in the constructor's order.
   */
  public static ReadingViewModelFactory create(
      Provider<AdjacentPagesUseCase> loadAnimationBitmapsUCProvider,
      Provider<GetBookPageUseCase> goToPageAtIndexUCProvider,
      Provider<GetCurrentBookPageUseCase> goToNextPageUCProvider,
      Provider<GetLastBookPageUseCase> goToPrevPageUCProvider,
      Provider<UpdateAvailableSizeUseCase> updateAvailableSizeUCProvider,
      Provider<BookInfoUseCase> updateProgressInfoUCProvider,
      Provider<GetBookItemsUseCase> getTocUCProvider, Provider<SearchBooksUseCase> searchUCProvider,
      Provider<ClearSearchUC> clearSearchUCProvider, Provider<GetPagePathUseCase> getSentencePathUCProvider,
      Provider<LoadBookContentUseCase> textTouchSelectionUCProvider,
      Provider<GetPageContentUseCase> getActionOnTapUCProvider,
      Provider<CloseBookUseCase> closeDocumentUCProvider,
      Provider<GetFontFamilyUseCase> getFontFamilyUCProvider,
      Provider<GetIntPrefUseCase> getFontSizeUCProvider,
      Provider<GetPageAnimationTransitionUseCase> getPageAnimationTransitionUCProvider,
      Provider<GetReaderThemeUseCase> getReaderThemeUCProvider,
      Provider<GetBookReadingStatusUC> getBookReadingStatusUCProvider,
      Provider<DecrementCountUseCase> decreasePreviewPagesLeftUCProvider,
      Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider,
      Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider,
      Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider,
      Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider,
      Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider,
      Provider<SetThemeUseCase> mPersistReaderThemeUCProvider,
      Provider<StoreBookInfoUC> mStoreBookInfoUCProvider,
      Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider,
      Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider,
      Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider,
      Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider,
      Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider,
      Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider,
      Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider,
      Provider<GetScreenBrightnessUseCase> mGetReadingScreenBrightnessUCProvider,
      Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider,
      Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider) {
    return new ReadingViewModelFactory(loadAnimationBitmapsUCProvider, goToPageAtIndexUCProvider, goToNextPageUCProvider, goToPrevPageUCProvider, updateAvailableSizeUCProvider, updateProgressInfoUCProvider, getTocUCProvider, searchUCProvider, clearSearchUCProvider, getSentencePathUCProvider, textTouchSelectionUCProvider, getActionOnTapUCProvider, closeDocumentUCProvider, getFontFamilyUCProvider, getFontSizeUCProvider, getPageAnimationTransitionUCProvider, getReaderThemeUCProvider, getBookReadingStatusUCProvider, decreasePreviewPagesLeftUCProvider, logExceptionInAnalyticsUCProvider, appExecutorsProvider, mStoreFontFamilyUCProvider, mStoreFontSizeUCProvider, mStorePageAnimationTransitionUCProvider, mGetPercentageForBookFinishedUCProvider, mNotifyBookFinishedUCProvider, mPersistReaderThemeUCProvider, mStoreBookInfoUCProvider, mGetScreenOrientationUCProvider, mGetVolumeKeysNavigationEnabledUCProvider, mGetReadingMarginsUCProvider, mStoreTtsSpeechSpeedUCProvider, mGetTtsSpeechSpeedUCProvider, mIsFullscreenModeEnabledUCProvider, mPersistReadingScreenBrightnessUCProvider, mGetReadingScreenBrightnessUCProvider, mIsDeviceBrightnessEnabledUCProvider, mLogPreviewPagesLeftUCProvider);
  }

  /**
   * Builds a ReadingViewModel from already resolved values through its 21-argument constructor
   * only. Unlike get(), it makes none of the 17 inject calls, so an instance built here has had
   * none of those members passed to it; ReadingViewModelMembersInjector.injectMembers makes the
   * same 17 calls.
   */
  public static ReadingViewModel newReadingViewModel(AdjacentPagesUseCase loadAnimationBitmapsUC,
      GetBookPageUseCase goToPageAtIndexUC, GetCurrentBookPageUseCase goToNextPageUC,
      GetLastBookPageUseCase goToPrevPageUC, UpdateAvailableSizeUseCase updateAvailableSizeUC,
      BookInfoUseCase updateProgressInfoUC, GetBookItemsUseCase getTocUC,
      SearchBooksUseCase searchUC, ClearSearchUC clearSearchUC, GetPagePathUseCase getSentencePathUC,
      LoadBookContentUseCase textTouchSelectionUC, GetPageContentUseCase getActionOnTapUC,
      CloseBookUseCase closeDocumentUC, GetFontFamilyUseCase getFontFamilyUC,
      GetIntPrefUseCase getFontSizeUC, GetPageAnimationTransitionUseCase getPageAnimationTransitionUC,
      GetReaderThemeUseCase getReaderThemeUC, GetBookReadingStatusUC getBookReadingStatusUC,
      DecrementCountUseCase decreasePreviewPagesLeftUC,
      LogExceptionUseCase logExceptionInAnalyticsUC, AppExecutors appExecutors) {
    // Passes the 21 values straight through in the order they arrive, with no checks or
    // conversion.
    return new ReadingViewModel(loadAnimationBitmapsUC, goToPageAtIndexUC, goToNextPageUC, goToPrevPageUC, updateAvailableSizeUC, updateProgressInfoUC, getTocUC, searchUC, clearSearchUC, getSentencePathUC, textTouchSelectionUC, getActionOnTapUC, closeDocumentUC, getFontFamilyUC, getFontSizeUC, getPageAnimationTransitionUC, getReaderThemeUC, getBookReadingStatusUC, decreasePreviewPagesLeftUC, logExceptionInAnalyticsUC, appExecutors);
  }
}
