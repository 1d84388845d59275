/*
 * Supplies 17 use cases to a ReadingViewModel that already exists. The providers are captured at
 * construction, directly or through create(). injectMembers resolves each one in field order and
 * passes the value, together with the instance, to the matching static inject method on
 * BaseReaderViewModelMembersInjector. ReadingViewModelFactory makes the same 17 calls in the same
 * order inside its own get() rather than through this class, so the two lists have to be changed
 * together.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.library.usecases.StoreBookInfoUC;
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookProgressUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetBooleanFlagUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetFontSizeUseCase;
import com.zenrebex.reader.domain.reading.usecases.GetScreenBrightnessUseCase;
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
 * Has no scope metadata and keeps no reference to any ReadingViewModel, only its providers, so one
 * injector can serve any number of instances.
 */
@DaggerGenerated
@QualifierMetadata
public final class ReadingViewModelMembersInjector implements MembersInjector<ReadingViewModel> {
  /**
   * Each field supplies the value for one inject call; this StoreFontFamilyUseCase provider, for
   * example, feeds injectStoreFontFamilyUC, the first call in injectMembers.
   */
  private final Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider;

  private final Provider<StoreFontSizeUseCase> mStoreFontSizeUCProvider;

  private final Provider<StorePageAnimationTransitionUseCase> mStorePageAnimationTransitionUCProvider;

  /**
   * Supplies the StorageFreeSpaceUseCase that injectMembers passes to
   * injectGetPercentageForBookFinishedUC.
   */
  private final Provider<StorageFreeSpaceUseCase> mGetPercentageForBookFinishedUCProvider;

  private final Provider<SyncBookProgressUseCase> mNotifyBookFinishedUCProvider;

  private final Provider<SetThemeUseCase> mPersistReaderThemeUCProvider;

  /**
   * Supplies the StoreBookInfoUC, seventh in the call order.
   */
  private final Provider<StoreBookInfoUC> mStoreBookInfoUCProvider;

  private final Provider<ScreenOrientationUseCase> mGetScreenOrientationUCProvider;

  private final Provider<GetPrefsFlagUseCase> mGetVolumeKeysNavigationEnabledUCProvider;

  private final Provider<ReadingMarginsUseCase> mGetReadingMarginsUCProvider;

  /**
   * Supplies a StoreIntPrefUseCase for injectStoreTtsSpeechSpeedUC; the matching get call takes
   * its value from the GetFontSizeUseCase provider below.
   */
  private final Provider<StoreIntPrefUseCase> mStoreTtsSpeechSpeedUCProvider;

  private final Provider<GetFontSizeUseCase> mGetTtsSpeechSpeedUCProvider;

  private final Provider<ReadBooleanFlagUseCase> mIsFullscreenModeEnabledUCProvider;

  /**
   * Supplies the SetFontSizeUseCase that goes to injectPersistReadingScreenBrightnessUC.
   */
  private final Provider<SetFontSizeUseCase> mPersistReadingScreenBrightnessUCProvider;

  private final Provider<GetScreenBrightnessUseCase> mGetReadingScreenBrightnessUCProvider;

  private final Provider<GetBooleanFlagUseCase> mIsDeviceBrightnessEnabledUCProvider;

  /**
   * Supplies the SaveReadingPositionUseCase for the final call, injectLogPreviewPagesLeftUC.
   */
  private final Provider<SaveReadingPositionUseCase> mLogPreviewPagesLeftUCProvider;

  /**
   * Stores the 17 providers without calling any, so nothing is resolved until injectMembers runs;
   * a null provider is accepted here and only throws a NullPointerException once injectMembers
   * reaches it.
   */
  public ReadingViewModelMembersInjector(Provider<StoreFontFamilyUseCase> mStoreFontFamilyUCProvider,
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
    // Assignments follow parameter order; since every field is final, the set of providers cannot
    // change after construction.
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
   * Returns the MembersInjector interface rather than the concrete class, so callers depend only
   * on injectMembers; its parameters are forwarded by position and must match the constructor's
   * order.
   */
  public static MembersInjector<ReadingViewModel> create(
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
    return new ReadingViewModelMembersInjector(mStoreFontFamilyUCProvider, mStoreFontSizeUCProvider, mStorePageAnimationTransitionUCProvider, mGetPercentageForBookFinishedUCProvider, mNotifyBookFinishedUCProvider, mPersistReaderThemeUCProvider, mStoreBookInfoUCProvider, mGetScreenOrientationUCProvider, mGetVolumeKeysNavigationEnabledUCProvider, mGetReadingMarginsUCProvider, mStoreTtsSpeechSpeedUCProvider, mGetTtsSpeechSpeedUCProvider, mIsFullscreenModeEnabledUCProvider, mPersistReadingScreenBrightnessUCProvider, mGetReadingScreenBrightnessUCProvider, mIsDeviceBrightnessEnabledUCProvider, mLogPreviewPagesLeftUCProvider);
  }

  /**
   * Every call asks each of the 17 providers once, so injecting the same instance twice passes it
   * a second set of values, shared or new depending on the providers. The instance is passed to
   * each inject method as given.
   */
  @Override
  public void injectMembers(ReadingViewModel instance) {
    // Calls run in field order; if a provider throws, injectMembers stops there, and the members
    // later in the list get no value from this call.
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
    // The StoreIntPrefUseCase and GetFontSizeUseCase values go to the two speech speed inject
    // methods, in the same positions as in ReadingViewModelFactory.get().
    BaseReaderViewModelMembersInjector.injectStoreTtsSpeechSpeedUC(instance, mStoreTtsSpeechSpeedUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetTtsSpeechSpeedUC(instance, mGetTtsSpeechSpeedUCProvider.get());
    BaseReaderViewModelMembersInjector.injectIsFullscreenModeEnabledUC(instance, mIsFullscreenModeEnabledUCProvider.get());
    BaseReaderViewModelMembersInjector.injectPersistReadingScreenBrightnessUC(instance, mPersistReadingScreenBrightnessUCProvider.get());
    BaseReaderViewModelMembersInjector.injectGetReadingScreenBrightnessUC(instance, mGetReadingScreenBrightnessUCProvider.get());
    BaseReaderViewModelMembersInjector.injectIsDeviceBrightnessEnabledUC(instance, mIsDeviceBrightnessEnabledUCProvider.get());
    // injectMembers returns nothing, so a caller learns of a failure only through an exception
    // thrown by a provider or an inject method.
    BaseReaderViewModelMembersInjector.injectLogPreviewPagesLeftUC(instance, mLogPreviewPagesLeftUCProvider.get());
  }
}
