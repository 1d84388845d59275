/*
 * Builds RemoteConfigViewModel objects through Dagger's Factory interface from fifteen providers,
 * stored by the constructor or the static create. Each get resolves every provider once, in the
 * order of the view model's constructor parameters, and passes the values to newInstance, which
 * calls that constructor. The constructor it reaches is package-private, which works because this
 * class sits in the same package. Nothing is cached, so every get returns a new view model, and
 * each new view model starts its textScaleUC and nativeAdUC runs straight away.
 */
package com.zenrebex.reader.presentation.remoteconfig.viewmodels;

import com.zenrebex.reader.domain.ads.usecases.IsAdConsentEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.IsAdsEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.IsInterstitialEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.IsNativeAdEnabledUC;
import com.zenrebex.reader.domain.ads.usecases.ExtendAdFreeExpiryUC;
import com.zenrebex.reader.domain.common.usecases.ShouldShowGoPremiumScreenUC;
import com.zenrebex.reader.domain.library.usecases.ClearSettingsUC;
import com.zenrebex.reader.domain.library.usecases.StorageEmptyCheckUseCase;
import com.zenrebex.reader.domain.library.usecases.DeleteBookByIdUseCase;
import com.zenrebex.reader.domain.library.usecases.RemoteConfigStringUC;
import com.zenrebex.reader.domain.library.usecases.RemoteConfigTokenUC;
import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC;
import com.zenrebex.reader.domain.library.usecases.GetCacheSizeUC;
import com.zenrebex.reader.domain.library.usecases.StorageFreeSpaceUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata: the binding is unscoped and unqualified, so no view model is
 * reused between get calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigViewModel_Factory implements Factory<RemoteConfigViewModel> {
  /**
   * All fifteen fields are final and assigned once. Some names differ from the view model's
   * parameters; for example, bannerConfigUCProvider feeds nativeAdUC and premiumScreenUCProvider
   * feeds shouldShowGoPremiumScreenUC.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ClearSettingsUC> syncUCProvider;

  private final Provider<StorageEmptyCheckUseCase> bookmarkStatusUCProvider;

  private final Provider<DeleteBookByIdUseCase> readingFlagUCProvider;

  private final Provider<ExtendAdFreeExpiryUC> refreshUCProvider;

  private final Provider<RemoteConfigTokenUC> themeNameUCProvider;

  private final Provider<RemoteConfigStringUC> localeUCProvider;

  private final Provider<IsFirstLaunchUC> darkModeUCProvider;

  private final Provider<GetCacheSizeUC> lastSyncTimeUCProvider;

  /**
   * The view model runs this use case once in its constructor and keeps no reference to it.
   */
  private final Provider<StorageFreeSpaceUseCase> textScaleUCProvider;

  /**
   * Passed as nativeAdUC; like textScaleUCProvider, its use case is run once at construction and
   * its result becomes premiumFlag.
   */
  private final Provider<IsNativeAdEnabledUC> bannerConfigUCProvider;

  private final Provider<IsAdsEnabledUC> adsEnabledUCProvider;

  private final Provider<IsInterstitialEnabledUC> bannerUCProvider;

  /**
   * Feeds the use case that isAdFree runs synchronously through executeNow.
   */
  private final Provider<IsAdConsentEnabledUC> adFreeUCProvider;

  private final Provider<ShouldShowGoPremiumScreenUC> premiumScreenUCProvider;

  /**
   * Parameter order matches the view model's constructor, not the order in which that class
   * declares its fields, so keep the two in step when adding a dependency.
   */
  public RemoteConfigViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<ClearSettingsUC> syncUCProvider,
      Provider<StorageEmptyCheckUseCase> bookmarkStatusUCProvider,
      Provider<DeleteBookByIdUseCase> readingFlagUCProvider,
      Provider<ExtendAdFreeExpiryUC> refreshUCProvider,
      Provider<RemoteConfigTokenUC> themeNameUCProvider,
      Provider<RemoteConfigStringUC> localeUCProvider, Provider<IsFirstLaunchUC> darkModeUCProvider,
      Provider<GetCacheSizeUC> lastSyncTimeUCProvider,
      Provider<StorageFreeSpaceUseCase> textScaleUCProvider,
      Provider<IsNativeAdEnabledUC> bannerConfigUCProvider,
      Provider<IsAdsEnabledUC> adsEnabledUCProvider,
      Provider<IsInterstitialEnabledUC> bannerUCProvider,
      Provider<IsAdConsentEnabledUC> adFreeUCProvider,
      Provider<ShouldShowGoPremiumScreenUC> premiumScreenUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.syncUCProvider = syncUCProvider;
    this.bookmarkStatusUCProvider = bookmarkStatusUCProvider;
    this.readingFlagUCProvider = readingFlagUCProvider;
    this.refreshUCProvider = refreshUCProvider;
    this.themeNameUCProvider = themeNameUCProvider;
    this.localeUCProvider = localeUCProvider;
    this.darkModeUCProvider = darkModeUCProvider;
    this.lastSyncTimeUCProvider = lastSyncTimeUCProvider;
    this.textScaleUCProvider = textScaleUCProvider;
    this.bannerConfigUCProvider = bannerConfigUCProvider;
    this.adsEnabledUCProvider = adsEnabledUCProvider;
    this.bannerUCProvider = bannerUCProvider;
    this.adFreeUCProvider = adFreeUCProvider;
    this.premiumScreenUCProvider = premiumScreenUCProvider;
  }

  @Override
  public RemoteConfigViewModel get() {
    // Calls get on each provider exactly once per view model. The fifteen parameter types are all
    // distinct, so a misplaced argument fails to compile rather than wiring the wrong use case.
    return newInstance(appExecutorsProvider.get(), syncUCProvider.get(), bookmarkStatusUCProvider.get(), readingFlagUCProvider.get(), refreshUCProvider.get(), themeNameUCProvider.get(), localeUCProvider.get(), darkModeUCProvider.get(), lastSyncTimeUCProvider.get(), textScaleUCProvider.get(), bannerConfigUCProvider.get(), adsEnabledUCProvider.get(), bannerUCProvider.get(), adFreeUCProvider.get(), premiumScreenUCProvider.get());
  }

  /**
   * Same parameters and order as the constructor; each call returns a new factory.
   */
  public static RemoteConfigViewModel_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<ClearSettingsUC> syncUCProvider,
      Provider<StorageEmptyCheckUseCase> bookmarkStatusUCProvider,
      Provider<DeleteBookByIdUseCase> readingFlagUCProvider,
      Provider<ExtendAdFreeExpiryUC> refreshUCProvider,
      Provider<RemoteConfigTokenUC> themeNameUCProvider,
      Provider<RemoteConfigStringUC> localeUCProvider, Provider<IsFirstLaunchUC> darkModeUCProvider,
      Provider<GetCacheSizeUC> lastSyncTimeUCProvider,
      Provider<StorageFreeSpaceUseCase> textScaleUCProvider,
      Provider<IsNativeAdEnabledUC> bannerConfigUCProvider,
      Provider<IsAdsEnabledUC> adsEnabledUCProvider,
      Provider<IsInterstitialEnabledUC> bannerUCProvider,
      Provider<IsAdConsentEnabledUC> adFreeUCProvider,
      Provider<ShouldShowGoPremiumScreenUC> premiumScreenUCProvider) {
    return new RemoteConfigViewModel_Factory(appExecutorsProvider, syncUCProvider, bookmarkStatusUCProvider, readingFlagUCProvider, refreshUCProvider, themeNameUCProvider, localeUCProvider, darkModeUCProvider, lastSyncTimeUCProvider, textScaleUCProvider, bannerConfigUCProvider, adsEnabledUCProvider, bannerUCProvider, adFreeUCProvider, premiumScreenUCProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers,
   * reaching its package-private constructor.
   */
  public static RemoteConfigViewModel newInstance(AppExecutors executors,
      ClearSettingsUC syncUC, StorageEmptyCheckUseCase bookmarkStatusUC,
      DeleteBookByIdUseCase readingFlagUC, ExtendAdFreeExpiryUC refreshUC,
      RemoteConfigTokenUC themeNameUC, RemoteConfigStringUC localeUC, IsFirstLaunchUC darkModeUC,
      GetCacheSizeUC lastSyncTimeUC, StorageFreeSpaceUseCase textScaleUC,
      IsNativeAdEnabledUC nativeAdUC, IsAdsEnabledUC adsEnabledUC, IsInterstitialEnabledUC bannerUC,
      IsAdConsentEnabledUC adFreeUC, ShouldShowGoPremiumScreenUC shouldShowGoPremiumScreenUC) {
    // Forwards all fifteen arguments unchanged; textScaleUC and nativeAdUC are consumed by the
    // view-model constructor itself and not kept.
    return new RemoteConfigViewModel(executors, syncUC, bookmarkStatusUC, readingFlagUC, refreshUC, themeNameUC, localeUC, darkModeUC, lastSyncTimeUC, textScaleUC, nativeAdUC, adsEnabledUC, bannerUC, adFreeUC, shouldShowGoPremiumScreenUC);
  }
}
