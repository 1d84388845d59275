/*
 * Fills seventeen use-case fields on an already constructed BaseReaderViewModel. Each field is
 * paired with one provider and one public static setter. The constructor and create() only store
 * providers. injectMembers() resolves each provider once and hands the result to its setter, which
 * writes straight into the view model's field. No factory for BaseReaderViewModel is involved
 * here: this class only completes an object that someone else built, so it must run before the
 * view model uses any of these fields.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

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
import com.zenrebex.reader.domain.reading.usecases.SaveReadingPositionUseCase;
import com.zenrebex.reader.domain.reading.usecases.ScreenOrientationUseCase;
import com.zenrebex.reader.domain.reading.usecases.ReadingMarginsUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BaseReaderViewModelMembersInjector implements MembersInjector<BaseReaderViewModel> {
  /**
   * The first three providers feed font family, font size and page-transition fields. Their names
   * match their types, unlike several later pairs.
   */
  private final Provider<StoreFontFamilyUseCase> storeFontFamilyUCProvider;

  private final Provider<StoreFontSizeUseCase> storeFontSizeUCProvider;

  private final Provider<StorePageAnimationTransitionUseCase> storePageAnimationTransitionUCProvider;

  /**
   * In this pair and the next, names and types part ways: getPercentageForBookFinishedUCProvider
   * yields a StorageFreeSpaceUseCase, and notifyBookFinishedUCProvider yields a
   * SyncBookProgressUseCase. The setters keep these pairings.
   */
  private final Provider<StorageFreeSpaceUseCase> getPercentageForBookFinishedUCProvider;

  private final Provider<SyncBookProgressUseCase> notifyBookFinishedUCProvider;

  /**
   * persistReaderThemeUCProvider yields a SetThemeUseCase, and
   * getVolumeKeysNavigationEnabledUCProvider below yields a GetPrefsFlagUseCase.
   */
  private final Provider<SetThemeUseCase> persistReaderThemeUCProvider;

  private final Provider<StoreBookInfoUC> storeBookInfoUCProvider;

  private final Provider<ScreenOrientationUseCase> getScreenOrientationUCProvider;

  private final Provider<GetPrefsFlagUseCase> getVolumeKeysNavigationEnabledUCProvider;

  private final Provider<ReadingMarginsUseCase> getReadingMarginsUCProvider;

  /**
   * The speech-speed pair uses StoreIntPrefUseCase for storing and GetFontSizeUseCase for reading.
   * The brightness pair further down uses SetFontSizeUseCase for persisting and
   * GetScreenBrightnessUseCase for reading.
   */
  private final Provider<StoreIntPrefUseCase> storeTtsSpeechSpeedUCProvider;

  private final Provider<GetFontSizeUseCase> getTtsSpeechSpeedUCProvider;

  private final Provider<ReadBooleanFlagUseCase> isFullscreenModeEnabledUCProvider;

  private final Provider<SetFontSizeUseCase> persistReadingScreenBrightnessUCProvider;

  private final Provider<GetScreenBrightnessUseCase> getReadingScreenBrightnessUCProvider;

  private final Provider<GetBooleanFlagUseCase> isDeviceBrightnessEnabledUCProvider;

  /**
   * logPreviewPagesLeftUCProvider yields a SaveReadingPositionUseCase. It is the last provider and
   * is injected last.
   */
  private final Provider<SaveReadingPositionUseCase> logPreviewPagesLeftUCProvider;

  /**
   * Parameters are positional and stored one-to-one. Every parameter has a different Provider type
   * argument, and generic types do not convert into one another, so swapping any two arguments is
   * a compile error rather than a silent mix-up.
   */
  public BaseReaderViewModelMembersInjector(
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
    this.storeFontFamilyUCProvider = mStoreFontFamilyUCProvider;
    this.storeFontSizeUCProvider = mStoreFontSizeUCProvider;
    this.storePageAnimationTransitionUCProvider = mStorePageAnimationTransitionUCProvider;
    this.getPercentageForBookFinishedUCProvider = mGetPercentageForBookFinishedUCProvider;
    this.notifyBookFinishedUCProvider = mNotifyBookFinishedUCProvider;
    this.persistReaderThemeUCProvider = mPersistReaderThemeUCProvider;
    this.storeBookInfoUCProvider = mStoreBookInfoUCProvider;
    this.getScreenOrientationUCProvider = mGetScreenOrientationUCProvider;
    this.getVolumeKeysNavigationEnabledUCProvider = mGetVolumeKeysNavigationEnabledUCProvider;
    this.getReadingMarginsUCProvider = mGetReadingMarginsUCProvider;
    this.storeTtsSpeechSpeedUCProvider = mStoreTtsSpeechSpeedUCProvider;
    this.getTtsSpeechSpeedUCProvider = mGetTtsSpeechSpeedUCProvider;
    this.isFullscreenModeEnabledUCProvider = mIsFullscreenModeEnabledUCProvider;
    this.persistReadingScreenBrightnessUCProvider = mPersistReadingScreenBrightnessUCProvider;
    this.getReadingScreenBrightnessUCProvider = mGetReadingScreenBrightnessUCProvider;
    this.isDeviceBrightnessEnabledUCProvider = mIsDeviceBrightnessEnabledUCProvider;
    this.logPreviewPagesLeftUCProvider = mLogPreviewPagesLeftUCProvider;
  }

  /**
   * Writes all seventeen fields in declaration order, calling each provider's get() exactly once.
   * If a provider throws, the fields before it are already set and the ones after it are left
   * untouched. Any instance whose static type is BaseReaderViewModel, including a subclass, is
   * accepted, and only the fields declared on BaseReaderViewModel are written.
   */
  @Override
  public void injectMembers(BaseReaderViewModel instance) {
    injectStoreFontFamilyUC(instance, storeFontFamilyUCProvider.get());
    injectStoreFontSizeUC(instance, storeFontSizeUCProvider.get());
    injectStorePageAnimationTransitionUC(instance, storePageAnimationTransitionUCProvider.get());
    injectGetPercentageForBookFinishedUC(instance, getPercentageForBookFinishedUCProvider.get());
    injectNotifyBookFinishedUC(instance, notifyBookFinishedUCProvider.get());
    injectPersistReaderThemeUC(instance, persistReaderThemeUCProvider.get());
    injectStoreBookInfoUC(instance, storeBookInfoUCProvider.get());
    injectGetScreenOrientationUC(instance, getScreenOrientationUCProvider.get());
    injectGetVolumeKeysNavigationEnabledUC(instance, getVolumeKeysNavigationEnabledUCProvider.get());
    injectGetReadingMarginsUC(instance, getReadingMarginsUCProvider.get());
    injectStoreTtsSpeechSpeedUC(instance, storeTtsSpeechSpeedUCProvider.get());
    injectGetTtsSpeechSpeedUC(instance, getTtsSpeechSpeedUCProvider.get());
    injectIsFullscreenModeEnabledUC(instance, isFullscreenModeEnabledUCProvider.get());
    injectPersistReadingScreenBrightnessUC(instance, persistReadingScreenBrightnessUCProvider.get());
    injectGetReadingScreenBrightnessUC(instance, getReadingScreenBrightnessUCProvider.get());
    injectIsDeviceBrightnessEnabledUC(instance, isDeviceBrightnessEnabledUCProvider.get());
    injectLogPreviewPagesLeftUC(instance, logPreviewPagesLeftUCProvider.get());
  }

  /**
   * Returns a new injector holding the given providers. The result is typed as MembersInjector, so
   * callers see only injectMembers(), not the static setters.
   */
  public static MembersInjector<BaseReaderViewModel> create(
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
    return new BaseReaderViewModelMembersInjector(mStoreFontFamilyUCProvider, mStoreFontSizeUCProvider, mStorePageAnimationTransitionUCProvider, mGetPercentageForBookFinishedUCProvider, mNotifyBookFinishedUCProvider, mPersistReaderThemeUCProvider, mStoreBookInfoUCProvider, mGetScreenOrientationUCProvider, mGetVolumeKeysNavigationEnabledUCProvider, mGetReadingMarginsUCProvider, mStoreTtsSpeechSpeedUCProvider, mGetTtsSpeechSpeedUCProvider, mIsFullscreenModeEnabledUCProvider, mPersistReadingScreenBrightnessUCProvider, mGetReadingScreenBrightnessUCProvider, mIsDeviceBrightnessEnabledUCProvider, mLogPreviewPagesLeftUCProvider);
  }

  /**
   * Each setter below writes its argument into one named field without a null check. A null passed
   * in is stored, and the failure appears only when the view model later uses that field.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mStoreFontFamilyUC")
  public static void injectStoreFontFamilyUC(BaseReaderViewModel instance,
      StoreFontFamilyUseCase mStoreFontFamilyUC) {
    instance.mStoreFontFamilyUC = mStoreFontFamilyUC;
  }

  /**
   * The target field name is taken from the annotation string. Renaming mStoreFontSizeUC means
   * changing both this string and the assignment.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mStoreFontSizeUC")
  public static void injectStoreFontSizeUC(BaseReaderViewModel instance,
      StoreFontSizeUseCase mStoreFontSizeUC) {
    instance.mStoreFontSizeUC = mStoreFontSizeUC;
  }

  /**
   * Sets the page-transition use case. This field is independent of the others, so the order of
   * calls to these setters does not matter for correctness.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mStorePageAnimationTransitionUC")
  public static void injectStorePageAnimationTransitionUC(BaseReaderViewModel instance,
      StorePageAnimationTransitionUseCase mStorePageAnimationTransitionUC) {
    instance.mStorePageAnimationTransitionUC = mStorePageAnimationTransitionUC;
  }

  /**
   * The field mGetPercentageForBookFinishedUC is typed as StorageFreeSpaceUseCase. The setter
   * stores whatever object of that type it is given.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mGetPercentageForBookFinishedUC")
  public static void injectGetPercentageForBookFinishedUC(BaseReaderViewModel instance,
      StorageFreeSpaceUseCase mGetPercentageForBookFinishedUC) {
    instance.mGetPercentageForBookFinishedUC = mGetPercentageForBookFinishedUC;
  }

  /**
   * Stores a SyncBookProgressUseCase into mNotifyBookFinishedUC. This is a plain field write.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mNotifyBookFinishedUC")
  public static void injectNotifyBookFinishedUC(BaseReaderViewModel instance,
      SyncBookProgressUseCase mNotifyBookFinishedUC) {
    instance.mNotifyBookFinishedUC = mNotifyBookFinishedUC;
  }

  /**
   * Stores a SetThemeUseCase into mPersistReaderThemeUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mPersistReaderThemeUC")
  public static void injectPersistReaderThemeUC(BaseReaderViewModel instance,
      SetThemeUseCase mPersistReaderThemeUC) {
    instance.mPersistReaderThemeUC = mPersistReaderThemeUC;
  }

  /**
   * Stores the StoreBookInfoUC. This is one of the few pairs where the field's name matches its
   * type.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mStoreBookInfoUC")
  public static void injectStoreBookInfoUC(BaseReaderViewModel instance,
      StoreBookInfoUC mStoreBookInfoUC) {
    instance.mStoreBookInfoUC = mStoreBookInfoUC;
  }

  /**
   * Stores the ScreenOrientationUseCase. ScreenOrientationViewModel receives the same type through
   * its own injector, and whether the two get the same object depends on the provider passed in.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mGetScreenOrientationUC")
  public static void injectGetScreenOrientationUC(BaseReaderViewModel instance,
      ScreenOrientationUseCase mGetScreenOrientationUC) {
    instance.mGetScreenOrientationUC = mGetScreenOrientationUC;
  }

  /**
   * Stores a GetPrefsFlagUseCase into mGetVolumeKeysNavigationEnabledUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mGetVolumeKeysNavigationEnabledUC")
  public static void injectGetVolumeKeysNavigationEnabledUC(BaseReaderViewModel instance,
      GetPrefsFlagUseCase mGetVolumeKeysNavigationEnabledUC) {
    instance.mGetVolumeKeysNavigationEnabledUC = mGetVolumeKeysNavigationEnabledUC;
  }

  /**
   * Stores the ReadingMarginsUseCase into mGetReadingMarginsUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mGetReadingMarginsUC")
  public static void injectGetReadingMarginsUC(BaseReaderViewModel instance,
      ReadingMarginsUseCase mGetReadingMarginsUC) {
    instance.mGetReadingMarginsUC = mGetReadingMarginsUC;
  }

  /**
   * Stores a StoreIntPrefUseCase into mStoreTtsSpeechSpeedUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mStoreTtsSpeechSpeedUC")
  public static void injectStoreTtsSpeechSpeedUC(BaseReaderViewModel instance,
      StoreIntPrefUseCase mStoreTtsSpeechSpeedUC) {
    instance.mStoreTtsSpeechSpeedUC = mStoreTtsSpeechSpeedUC;
  }

  /**
   * Stores a GetFontSizeUseCase into mGetTtsSpeechSpeedUC. The type and the field name refer to
   * different settings, so a caller must pass the object the view model expects for speech speed.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mGetTtsSpeechSpeedUC")
  public static void injectGetTtsSpeechSpeedUC(BaseReaderViewModel instance,
      GetFontSizeUseCase mGetTtsSpeechSpeedUC) {
    instance.mGetTtsSpeechSpeedUC = mGetTtsSpeechSpeedUC;
  }

  /**
   * Stores a ReadBooleanFlagUseCase into mIsFullscreenModeEnabledUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mIsFullscreenModeEnabledUC")
  public static void injectIsFullscreenModeEnabledUC(BaseReaderViewModel instance,
      ReadBooleanFlagUseCase mIsFullscreenModeEnabledUC) {
    instance.mIsFullscreenModeEnabledUC = mIsFullscreenModeEnabledUC;
  }

  /**
   * Stores a SetFontSizeUseCase into mPersistReadingScreenBrightnessUC, the same pattern of
   * differing name and type as the speech-speed reader above.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mPersistReadingScreenBrightnessUC")
  public static void injectPersistReadingScreenBrightnessUC(BaseReaderViewModel instance,
      SetFontSizeUseCase mPersistReadingScreenBrightnessUC) {
    instance.mPersistReadingScreenBrightnessUC = mPersistReadingScreenBrightnessUC;
  }

  /**
   * Stores the GetScreenBrightnessUseCase into mGetReadingScreenBrightnessUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mGetReadingScreenBrightnessUC")
  public static void injectGetReadingScreenBrightnessUC(BaseReaderViewModel instance,
      GetScreenBrightnessUseCase mGetReadingScreenBrightnessUC) {
    instance.mGetReadingScreenBrightnessUC = mGetReadingScreenBrightnessUC;
  }

  /**
   * Stores a GetBooleanFlagUseCase into mIsDeviceBrightnessEnabledUC. This type is distinct from
   * the ReadBooleanFlagUseCase used for the fullscreen field.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mIsDeviceBrightnessEnabledUC")
  public static void injectIsDeviceBrightnessEnabledUC(BaseReaderViewModel instance,
      GetBooleanFlagUseCase mIsDeviceBrightnessEnabledUC) {
    instance.mIsDeviceBrightnessEnabledUC = mIsDeviceBrightnessEnabledUC;
  }

  /**
   * This is the last setter called by injectMembers(). It stores a SaveReadingPositionUseCase into
   * mLogPreviewPagesLeftUC.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.BaseReaderViewModel.mLogPreviewPagesLeftUC")
  public static void injectLogPreviewPagesLeftUC(BaseReaderViewModel instance,
      SaveReadingPositionUseCase mLogPreviewPagesLeftUC) {
    instance.mLogPreviewPagesLeftUC = mLogPreviewPagesLeftUC;
  }
}
