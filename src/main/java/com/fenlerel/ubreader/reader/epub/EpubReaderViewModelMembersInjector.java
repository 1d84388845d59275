/*
 * Injects the seventeen non-constructor dependencies into an EpubReaderViewModel that already
 * exists. It keeps one provider per dependency. injectMembers calls each provider once and passes
 * the value to the matching static method of BaseReaderViewModelMembersInjector. The providers and
 * their order are the same as in the post-construction half of EpubReaderViewModelFactory.get().
 * So an instance from EpubReaderViewModelFactory.newInstance, passed through injectMembers, ends
 * up with the same members set.
 */
package com.fenlerel.ubreader.reader.epub;

import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookProgressUseCase;
import com.zenrebex.reader.domain.library.usecases.StoreBookInfoUC;
import com.zenrebex.reader.domain.reading.usecases.SetThemeUseCase;
import com.zenrebex.reader.domain.reading.usecases.SetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetPrefsFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontFamilyUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.StorePageAnimationTransitionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetScreenBrightnessUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadingMarginsUseCase;
import com.zenrebex.reader.domain.reading.usecases.SaveReadingPositionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;
import com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModelMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class EpubReaderViewModelMembersInjector implements MembersInjector<EpubReaderViewModel> {
  /**
   * Field order matches the order in which injectMembers calls the providers. No provider is read
   * anywhere else.
   */
  private final Provider<StoreFontFamilyUseCase> storeFontFamilyUseCaseProvider;

  private final Provider<StoreFontSizeUseCase> storeFontSizeUseCaseProvider;

  private final Provider<StorePageAnimationTransitionUseCase> storePageAnimationTransitionUseCaseProvider;

  /**
   * Carries a StorageFreeSpaceUseCase. injectMembers passes its value to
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

  /**
   * Carries a GetFontSizeUseCase. injectMembers passes its value to injectGetTtsSpeechSpeedUC.
   */
  private final Provider<GetFontSizeUseCase> ttsSpeechSpeedUseCaseProvider;

  private final Provider<ReadBooleanFlagUseCase> fullscreenModeUseCaseProvider;

  /**
   * Carries a SetFontSizeUseCase. injectMembers passes its value to
   * injectPersistReadingScreenBrightnessUC.
   */
  private final Provider<SetFontSizeUseCase> persistScreenBrightnessUseCaseProvider;

  private final Provider<GetScreenBrightnessUseCase> screenBrightnessUseCaseProvider;

  private final Provider<GetBooleanFlagUseCase> deviceBrightnessUseCaseProvider;

  private final Provider<SaveReadingPositionUseCase> logPreviewPagesLeftUseCaseProvider;

  /**
   * Only stores the references. No provider is called until injectMembers runs, and none is
   * checked for null.
   */
  public EpubReaderViewModelMembersInjector(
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
   * Declares the MembersInjector interface as its return type, so callers depend only on
   * injectMembers and not on this concrete class. Each call builds a new injector.
   */
  public static MembersInjector<EpubReaderViewModel> create(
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
    // All seventeen provider type arguments are distinct. A misordered argument therefore fails to
    // compile instead of wiring the wrong use case.
    return new EpubReaderViewModelMembersInjector(storeFontFamilyUseCaseProvider, storeFontSizeUseCaseProvider, storePageAnimationTransitionUseCaseProvider, percentageForBookFinishedUseCaseProvider, notifyBookFinishedUseCaseProvider, persistReaderThemeUseCaseProvider, storeBookInfoUseCaseProvider, screenOrientationUseCaseProvider, volumeKeysNavigationUseCaseProvider, readingMarginsUseCaseProvider, storeTtsSpeechSpeedUseCaseProvider, ttsSpeechSpeedUseCaseProvider, fullscreenModeUseCaseProvider, persistScreenBrightnessUseCaseProvider, screenBrightnessUseCaseProvider, deviceBrightnessUseCaseProvider, logPreviewPagesLeftUseCaseProvider);
  }

  /**
   * Each call asks every provider again and passes the new values. Running it twice on one
   * instance calls each of the seventeen inject methods twice. If a provider throws, the earlier
   * inject calls have already been made and the later ones are skipped.
   */
  @Override
  public void injectMembers(EpubReaderViewModel instance) {
    // The injection order matches EpubReaderViewModelFactory.get(). Keeping both lists in step
    // keeps the two ways of building a view model equivalent.
    BaseReaderViewModelMembersInjector.injectStoreFontFamilyUC(instance, storeFontFamilyUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreFontSizeUC(instance, storeFontSizeUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStorePageAnimationTransitionUC(instance, storePageAnimationTransitionUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetPercentageForBookFinishedUC(instance, percentageForBookFinishedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectNotifyBookFinishedUC(instance, notifyBookFinishedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectPersistReaderThemeUC(instance, persistReaderThemeUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreBookInfoUC(instance, storeBookInfoUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetScreenOrientationUC(instance, screenOrientationUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetVolumeKeysNavigationEnabledUC(instance, volumeKeysNavigationUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingMarginsUC(instance, readingMarginsUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectStoreTtsSpeechSpeedUC(instance, storeTtsSpeechSpeedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetTtsSpeechSpeedUC(instance, ttsSpeechSpeedUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectIsFullscreenModeEnabledUC(instance, fullscreenModeUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectPersistReadingScreenBrightnessUC(instance, persistScreenBrightnessUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingScreenBrightnessUC(instance, screenBrightnessUseCaseProvider.get());
    BaseReaderViewModelMembersInjector.injectIsDeviceBrightnessEnabledUC(instance, deviceBrightnessUseCaseProvider.get());
    // This is the final call. When injectMembers returns normally, all seventeen members have been
    // passed to the instance.
    BaseReaderViewModelMembersInjector.injectLogPreviewPagesLeftUC(instance, logPreviewPagesLeftUseCaseProvider.get());
  }
}
