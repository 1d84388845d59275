/*
 * Builds a fully wired EpubReaderViewModel as a Dagger Factory. It holds 26 providers. get()
 * fetches the first nine and passes them to the view model's constructor through newInstance. It
 * then passes the other seventeen to static inject methods of BaseReaderViewModelMembersInjector
 * on the new object. Those seventeen are set only after the constructor has returned, so the
 * constructor cannot use them. create() forwards its providers to the constructor and has no other
 * logic.
 */
package com.fenlerel.ubreader.reader.epub;

import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase;
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase;
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookProgressUseCase;
import com.zenrebex.reader.domain.library.usecases.StoreBookInfoUC;
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC;
import com.zenrebex.reader.domain.reading.usecases.SetThemeUseCase;
import com.zenrebex.reader.domain.reading.usecases.SetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPrefsFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontFamilyUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.StorePageAnimationTransitionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetScreenBrightnessUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadingMarginsUseCase;
import com.zenrebex.reader.domain.reading.usecases.SaveReadingPositionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModelMembersInjector;
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class EpubReaderViewModelFactory implements Factory<EpubReaderViewModel> {
  /**
   * This provider and the next eight supply the constructor arguments. get() calls them in field
   * order, which matches newInstance's parameter order.
   */
  private final Provider<SystemInfo> systemInfoProvider;

  private final Provider<GetFontFamilyUseCase> fontFamilyUseCaseProvider;

  /**
   * Holds a GetIntPrefUseCase provider whose value goes into newInstance's getFontSizeUC
   * parameter.
   */
  private final Provider<GetIntPrefUseCase> fontSizeUseCaseProvider;

  private final Provider<GetPageAnimationTransitionUseCase> pageAnimationTransitionUseCaseProvider;

  private final Provider<GetReaderThemeUseCase> readerThemeUseCaseProvider;

  private final Provider<GetBookReadingStatusUC> bookReadingStatusUseCaseProvider;

  private final Provider<DecrementCountUseCase> decreasePreviewPagesLeftUseCaseProvider;

  private final Provider<LogExceptionUseCase> logExceptionUseCaseProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * This provider and the sixteen after it are not constructor arguments. get() reads them only
   * after the instance exists and hands each value to one BaseReaderViewModelMembersInjector
   * method.
   */
  private final Provider<StoreFontFamilyUseCase> storeFontFamilyUseCaseProvider;

  private final Provider<StoreFontSizeUseCase> storeFontSizeUseCaseProvider;

  private final Provider<StorePageAnimationTransitionUseCase> storePageAnimationTransitionUseCaseProvider;

  /**
   * Carries a StorageFreeSpaceUseCase. get() passes its value to
   * injectGetPercentageForBookFinishedUC.
   */
  private final Provider<StorageFreeSpaceUseCase> percentageForBookFinishedUseCaseProvider;

  private final Provider<SyncBookProgressUseCase> notifyBookFinishedUseCaseProvider;

  private final Provider<SetThemeUseCase> persistReaderThemeUseCaseProvider;

  private final Provider<StoreBookInfoUC> storeBookInfoUseCaseProvider;

  private final Provider<ScreenOrientationUseCase> screenOrientationUseCaseProvider;

  private final Provider<GetPrefsFlagUseCase> volumeKeysNavigationUseCaseProvider;

  private final Provider<ReadingMarginsUseCase> readingMarginsUseCaseProvider;

  private final Provider<StoreIntPrefUseCase> storeTtsSpeechSpeedUseCaseProvider;

  private final Provider<GetFontSizeUseCase> ttsSpeechSpeedUseCaseProvider;

  private final Provider<ReadBooleanFlagUseCase> fullscreenModeUseCaseProvider;

  /**
   * Carries a SetFontSizeUseCase. get() passes its value to
   * injectPersistReadingScreenBrightnessUC.
   */
  private final Provider<SetFontSizeUseCase> persistScreenBrightnessUseCaseProvider;

  private final Provider<GetScreenBrightnessUseCase> screenBrightnessUseCaseProvider;

  private final Provider<GetBooleanFlagUseCase> deviceBrightnessUseCaseProvider;

  private final Provider<SaveReadingPositionUseCase> logPreviewPagesLeftUseCaseProvider;

  /**
   * Only stores the 26 references and calls none of them, so building the factory creates no
   * dependency. Nothing here checks for null: a null provider shows up only as a
   * NullPointerException the first time get() calls it.
   */
  public EpubReaderViewModelFactory(Provider<SystemInfo> systemInfoProvider,
      Provider<GetFontFamilyUseCase> fontFamilyUseCaseProvider,
      Provider<GetIntPrefUseCase> fontSizeUseCaseProvider,
      Provider<GetPageAnimationTransitionUseCase> pageAnimationTransitionUseCaseProvider,
      Provider<GetReaderThemeUseCase> readerThemeUseCaseProvider,
      Provider<GetBookReadingStatusUC> bookReadingStatusUseCaseProvider,
      Provider<DecrementCountUseCase> decreasePreviewPagesLeftUseCaseProvider,
      Provider<LogExceptionUseCase> logExceptionUseCaseProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StoreFontFamilyUseCase> storeFontFamilyUseCaseProvider,
      Provider<StoreFontSizeUseCase> storeFontSizeUseCaseProvider,
      Provider<StorePageAnimationTransitionUseCase> storePageAnimationTransitionUseCaseProvider,
      Provider<StorageFreeSpaceUseCase> percentageForBookFinishedUseCaseProvider,
      Provider<SyncBookProgressUseCase> notifyBookFinishedUseCaseProvider,
      Provider<SetThemeUseCase> persistReaderThemeUseCaseProvider,
      Provider<StoreBookInfoUC> storeBookInfoUseCaseProvider,
      Provider<ScreenOrientationUseCase> screenOrientationUseCaseProvider,
      Provider<GetPrefsFlagUseCase> volumeKeysNavigationUseCaseProvider,
      Provider<ReadingMarginsUseCase> readingMarginsUseCaseProvider,
      Provider<StoreIntPrefUseCase> storeTtsSpeechSpeedUseCaseProvider,
      Provider<GetFontSizeUseCase> ttsSpeechSpeedUseCaseProvider,
      Provider<ReadBooleanFlagUseCase> fullscreenModeUseCaseProvider,
      Provider<SetFontSizeUseCase> persistScreenBrightnessUseCaseProvider,
      Provider<GetScreenBrightnessUseCase> screenBrightnessUseCaseProvider,
      Provider<GetBooleanFlagUseCase> deviceBrightnessUseCaseProvider,
      Provider<SaveReadingPositionUseCase> logPreviewPagesLeftUseCaseProvider) {
    // Each assignment is independent, so their order has no effect on behaviour.
    this.systemInfoProvider = systemInfoProvider;
    this.fontFamilyUseCaseProvider = fontFamilyUseCaseProvider;
    this.fontSizeUseCaseProvider = fontSizeUseCaseProvider;
    this.pageAnimationTransitionUseCaseProvider = pageAnimationTransitionUseCaseProvider;
    this.readerThemeUseCaseProvider = readerThemeUseCaseProvider;
    this.bookReadingStatusUseCaseProvider = bookReadingStatusUseCaseProvider;
    this.decreasePreviewPagesLeftUseCaseProvider = decreasePreviewPagesLeftUseCaseProvider;
    this.logExceptionUseCaseProvider = logExceptionUseCaseProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.storeFontFamilyUseCaseProvider = storeFontFamilyUseCaseProvider;
    this.storeFontSizeUseCaseProvider = storeFontSizeUseCaseProvider;
    this.storePageAnimationTransitionUseCaseProvider = storePageAnimationTransitionUseCaseProvider;
    this.percentageForBookFinishedUseCaseProvider = percentageForBookFinishedUseCaseProvider;
    this.notifyBookFinishedUseCaseProvider = notifyBookFinishedUseCaseProvider;
    this.persistReaderThemeUseCaseProvider = persistReaderThemeUseCaseProvider;
    this.storeBookInfoUseCaseProvider = storeBookInfoUseCaseProvider;
    this.screenOrientationUseCaseProvider = screenOrientationUseCaseProvider;
    this.volumeKeysNavigationUseCaseProvider = volumeKeysNavigationUseCaseProvider;
    this.readingMarginsUseCaseProvider = readingMarginsUseCaseProvider;
    this.storeTtsSpeechSpeedUseCaseProvider = storeTtsSpeechSpeedUseCaseProvider;
    this.ttsSpeechSpeedUseCaseProvider = ttsSpeechSpeedUseCaseProvider;
    this.fullscreenModeUseCaseProvider = fullscreenModeUseCaseProvider;
    this.persistScreenBrightnessUseCaseProvider = persistScreenBrightnessUseCaseProvider;
    this.screenBrightnessUseCaseProvider = screenBrightnessUseCaseProvider;
    this.deviceBrightnessUseCaseProvider = deviceBrightnessUseCaseProvider;
    this.logPreviewPagesLeftUseCaseProvider = logPreviewPagesLeftUseCaseProvider;
  }

  /**
   * Returns a new factory on every call and keeps no cache. Two calls with the same providers give
   * two separate factories.
   */
  public static EpubReaderViewModelFactory create(
      Provider<SystemInfo> systemInfoProvider,
      Provider<GetFontFamilyUseCase> fontFamilyUseCaseProvider,
      Provider<GetIntPrefUseCase> fontSizeUseCaseProvider,
      Provider<GetPageAnimationTransitionUseCase> pageAnimationTransitionUseCaseProvider,
      Provider<GetReaderThemeUseCase> readerThemeUseCaseProvider,
      Provider<GetBookReadingStatusUC> bookReadingStatusUseCaseProvider,
      Provider<DecrementCountUseCase> decreasePreviewPagesLeftUseCaseProvider,
      Provider<LogExceptionUseCase> logExceptionUseCaseProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<StoreFontFamilyUseCase> storeFontFamilyUseCaseProvider,
      Provider<StoreFontSizeUseCase> storeFontSizeUseCaseProvider,
      Provider<StorePageAnimationTransitionUseCase> storePageAnimationTransitionUseCaseProvider,
      Provider<StorageFreeSpaceUseCase> percentageForBookFinishedUseCaseProvider,
      Provider<SyncBookProgressUseCase> notifyBookFinishedUseCaseProvider,
      Provider<SetThemeUseCase> persistReaderThemeUseCaseProvider,
      Provider<StoreBookInfoUC> storeBookInfoUseCaseProvider,
      Provider<ScreenOrientationUseCase> screenOrientationUseCaseProvider,
      Provider<GetPrefsFlagUseCase> volumeKeysNavigationUseCaseProvider,
      Provider<ReadingMarginsUseCase> readingMarginsUseCaseProvider,
      Provider<StoreIntPrefUseCase> storeTtsSpeechSpeedUseCaseProvider,
      Provider<GetFontSizeUseCase> ttsSpeechSpeedUseCaseProvider,
      Provider<ReadBooleanFlagUseCase> fullscreenModeUseCaseProvider,
      Provider<SetFontSizeUseCase> persistScreenBrightnessUseCaseProvider,
      Provider<GetScreenBrightnessUseCase> screenBrightnessUseCaseProvider,
      Provider<GetBooleanFlagUseCase> deviceBrightnessUseCaseProvider,
      Provider<SaveReadingPositionUseCase> logPreviewPagesLeftUseCaseProvider) {
    // Every provider has a distinct type argument, from SystemInfo through
    // SaveReadingPositionUseCase. Passing two of them in the wrong order is therefore a compile
    // error, not a silent miswiring.
    return new EpubReaderViewModelFactory(systemInfoProvider, fontFamilyUseCaseProvider, fontSizeUseCaseProvider, pageAnimationTransitionUseCaseProvider, readerThemeUseCaseProvider, bookReadingStatusUseCaseProvider, decreasePreviewPagesLeftUseCaseProvider, logExceptionUseCaseProvider, appExecutorsProvider, storeFontFamilyUseCaseProvider, storeFontSizeUseCaseProvider, storePageAnimationTransitionUseCaseProvider, percentageForBookFinishedUseCaseProvider, notifyBookFinishedUseCaseProvider, persistReaderThemeUseCaseProvider, storeBookInfoUseCaseProvider, screenOrientationUseCaseProvider, volumeKeysNavigationUseCaseProvider, readingMarginsUseCaseProvider, storeTtsSpeechSpeedUseCaseProvider, ttsSpeechSpeedUseCaseProvider, fullscreenModeUseCaseProvider, persistScreenBrightnessUseCaseProvider, screenBrightnessUseCaseProvider, deviceBrightnessUseCaseProvider, logPreviewPagesLeftUseCaseProvider);
  }

  /**
   * Runs only the constructor step, so the returned view model lacks the seventeen member
   * dependencies until something injects them. EpubReaderViewModelMembersInjector.injectMembers,
   * for example, performs the same seventeen injections that get() does.
   */
  public static EpubReaderViewModel newInstance(SystemInfo systemInfo,
      GetFontFamilyUseCase getFontFamilyUC, GetIntPrefUseCase getFontSizeUC,
      GetPageAnimationTransitionUseCase getPageAnimationTransitionUC,
      GetReaderThemeUseCase getReaderThemeUC,
      GetBookReadingStatusUC getBookReadingStatusUC,
      DecrementCountUseCase decreasePreviewPagesLeftUC,
      LogExceptionUseCase logExceptionInAnalyticsUC,
      AppExecutors appExecutors) {
    // Arguments go to EpubReaderViewModel's constructor in declaration order: systemInfo first and
    // appExecutors last.
    return new EpubReaderViewModel(systemInfo, getFontFamilyUC, getFontSizeUC, getPageAnimationTransitionUC, getReaderThemeUC, getBookReadingStatusUC, decreasePreviewPagesLeftUC, logExceptionInAnalyticsUC, appExecutors);
  }

  /**
   * Every call fetches all 26 providers again and returns a new EpubReaderViewModel. Whether the
   * dependencies are shared between calls depends on each provider's own scoping, not on this
   * method.
   */
  @Override
  public EpubReaderViewModel get() {
    // Java evaluates the nine provider calls left to right before the constructor runs. If any
    // provider throws, no instance is created and none of the later providers are called.
    EpubReaderViewModel instance = newInstance(systemInfoProvider.get(), fontFamilyUseCaseProvider.get(), fontSizeUseCaseProvider.get(), pageAnimationTransitionUseCaseProvider.get(), readerThemeUseCaseProvider.get(), bookReadingStatusUseCaseProvider.get(), decreasePreviewPagesLeftUseCaseProvider.get(), logExceptionUseCaseProvider.get(), appExecutorsProvider.get());
    // Member injection starts here, one provider per line in a fixed order. If a provider throws
    // partway, the half-filled instance is never returned, because the return statement is reached
    // only after all seventeen calls.
    BaseReaderViewModelMembersInjector.injectStoreFontFamilyUC(instance, storeFontFamilyUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreFontSizeUC(instance, storeFontSizeUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStorePageAnimationTransitionUC(instance, storePageAnimationTransitionUseCaseProvider.get());
    // The value is a StorageFreeSpaceUseCase, delivered through the method named for the
    // percentage-for-book-finished member.
    BaseReaderViewModelMembersInjector.injectGetPercentageForBookFinishedUC(instance, percentageForBookFinishedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectNotifyBookFinishedUC(instance, notifyBookFinishedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectPersistReaderThemeUC(instance, persistReaderThemeUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreBookInfoUC(instance, storeBookInfoUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetScreenOrientationUC(instance, screenOrientationUseCaseProvider.get());
    // The GetPrefsFlagUseCase value is delivered through injectGetVolumeKeysNavigationEnabledUC.
    BaseReaderViewModelMembersInjector.injectGetVolumeKeysNavigationEnabledUC(instance, volumeKeysNavigationUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingMarginsUC(instance, readingMarginsUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreTtsSpeechSpeedUC(instance, storeTtsSpeechSpeedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetTtsSpeechSpeedUC(instance, ttsSpeechSpeedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectIsFullscreenModeEnabledUC(instance, fullscreenModeUseCaseProvider.get());
    // The SetFontSizeUseCase value is delivered through the method named for persisting screen
    // brightness.
    BaseReaderViewModelMembersInjector.injectPersistReadingScreenBrightnessUC(instance, persistScreenBrightnessUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingScreenBrightnessUC(instance, screenBrightnessUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectIsDeviceBrightnessEnabledUC(instance, deviceBrightnessUseCaseProvider.get());
    // This is the last of the seventeen injections. After it, every dependency this factory knows
    // about has been handed to the instance.
    BaseReaderViewModelMembersInjector.injectLogPreviewPagesLeftUC(instance, logPreviewPagesLeftUseCaseProvider.get());
    // The caller receives the instance only after both the constructor step and the member step
    // have finished.
    return instance;
  }
}
