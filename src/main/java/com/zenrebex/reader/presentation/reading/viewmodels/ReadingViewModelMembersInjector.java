package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookProgressUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase2;
import com.zenrebex.reader.domain.reading.usecases.GetPrefsFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.SetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.SetThemeUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontFamilyUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.StoreIntPrefUseCase;
import com.zenrebex.reader.domain.reading.usecases.StorePageAnimationTransitionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadingMarginsUseCase;
import com.zenrebex.reader.domain.reading.usecases.SaveReadingPositionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the 17 members of ReadingViewModel that are not constructor parameters, on an instance that
 * already exists. It mirrors the second stage of ReadingViewModelFactory.get(). Both must set the
 * same members, or an instance built one way will lack a dependency that the other way supplies.
 */
@DaggerGenerated
@QualifierMetadata
public final class ReadingViewModelMembersInjector implements MembersInjector<ReadingViewModel> {
  /**
   * Field order matches the constructor and create() parameters. Wiring goes by position and type,
   * so a renamed field changes nothing, but a reordered parameter must be changed in all three
   * places.
   */
  private final Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider;

  private final Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider;

  private final Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider;

  private final Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider;

  private final Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider;

  private final Provider<SetThemeUseCase> mPersistReaderThemeUCProvider;

  private final Provider<AddBookUC> mStoreBookInfoUCProvider;

  private final Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider;

  private final Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider;

  private final Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider;

  private final Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider;

  private final Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider;

  private final Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider;

  private final Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider;

  private final Provider<GetFontSizeUseCase2> mGetReadingScreenBrightnessUCProvider;

  private final Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider;

  private final Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider;

  /**
   * Only stores the providers. A null provider is not detected here and raises
   * NullPointerException only when injectMembers calls it.
   */
  public ReadingViewModelMembersInjector(Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider,
      Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider,
      Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider,
      Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider,
      Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider,
      Provider<SetThemeUseCase> mPersistReaderThemeUCProvider,
      Provider<AddBookUC> mStoreBookInfoUCProvider,
      Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider,
      Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider,
      Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider,
      Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider,
      Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider,
      Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider,
      Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider,
      Provider<GetFontSizeUseCase2> mGetReadingScreenBrightnessUCProvider,
      Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider,
      Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider) {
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
   * Returns the injector typed as MembersInjector<ReadingViewModel>, so callers depend only on
   * injectMembers. Nothing is cached between calls, and each call yields a new injector.
   */
  public static MembersInjector<ReadingViewModel> create(
      Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider,
      Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider,
      Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider,
      Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider,
      Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider,
      Provider<SetThemeUseCase> mPersistReaderThemeUCProvider,
      Provider<AddBookUC> mStoreBookInfoUCProvider,
      Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider,
      Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider,
      Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider,
      Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider,
      Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider,
      Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider,
      Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider,
      Provider<GetFontSizeUseCase2> mGetReadingScreenBrightnessUCProvider,
      Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider,
      Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider) {
    return new ReadingViewModelMembersInjector(mStoreFontFamilyUCProvider, mStoreFontSizeUCProvider, mStorePageAnimationTransitionUCProvider, mGetPercentageForBookFinishedUCProvider, mNotifyBookFinishedUCProvider, mPersistReaderThemeUCProvider, mStoreBookInfoUCProvider, mGetScreenOrientationUCProvider, mGetVolumeKeysNavigationEnabledUCProvider, mGetReadingMarginsUCProvider, mStoreTtsSpeechSpeedUCProvider, mGetTtsSpeechSpeedUCProvider, mIsFullscreenModeEnabledUCProvider, mPersistReadingScreenBrightnessUCProvider, mGetReadingScreenBrightnessUCProvider, mIsDeviceBrightnessEnabledUCProvider, mLogPreviewPagesLeftUCProvider);
  }

  /**
   * Each call resolves every provider again and overwrites all 17 members. Injecting the same
   * instance twice therefore replaces the earlier dependencies with whatever the providers return
   * at that moment.
   */
  @Override
  public void injectMembers(ReadingViewModel instance) {
    // Members are set one at a time in this order. If a provider throws, the members before it
    // stay set and the rest keep their earlier values, leaving a partly wired instance.
    BaseReaderViewModel_MembersInjector.injectMStoreFontFamilyUC(instance, mStoreFontFamilyUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMStoreFontSizeUC(instance, mStoreFontSizeUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMStorePageAnimationTransitionUC(instance, mStorePageAnimationTransitionUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMGetPercentageForBookFinishedUC(instance, mGetPercentageForBookFinishedUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMNotifyBookFinishedUC(instance, mNotifyBookFinishedUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMPersistReaderThemeUC(instance, mPersistReaderThemeUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMStoreBookInfoUC(instance, mStoreBookInfoUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMGetScreenOrientationUC(instance, mGetScreenOrientationUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMGetVolumeKeysNavigationEnabledUC(instance, mGetVolumeKeysNavigationEnabledUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMGetReadingMarginsUC(instance, mGetReadingMarginsUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMStoreTtsSpeechSpeedUC(instance, mStoreTtsSpeechSpeedUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMGetTtsSpeechSpeedUC(instance, mGetTtsSpeechSpeedUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMIsFullscreenModeEnabledUC(instance, mIsFullscreenModeEnabledUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMPersistReadingScreenBrightnessUC(instance, mPersistReadingScreenBrightnessUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMGetReadingScreenBrightnessUC(instance, mGetReadingScreenBrightnessUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMIsDeviceBrightnessEnabledUC(instance, mIsDeviceBrightnessEnabledUCProvider.get());
    BaseReaderViewModel_MembersInjector.injectMLogPreviewPagesLeftUC(instance, mLogPreviewPagesLeftUCProvider.get());
  }
}
