/*
 * Creates ReadingAdViewModel in two stages. The constructor receives only the executors, and then
 * two fields are filled through the static setters of AdsViewModelMembersInjector. The scope
 * metadata names ReadingScope, but get() itself holds no instance and builds a new view model on
 * every call. create() wraps the three providers, while newInstance() covers only the constructor
 * stage.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC;
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUseCase;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
@QualifierMetadata
@DaggerGenerated
public final class AdsViewModelFactory implements Factory<ReadingAdViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Field names and types differ here: notifyAdShownUCProvider supplies a SaveBookInfoUseCase, and
   * showBannerInLocalInBooksUCProvider supplies an IsFirstLaunchUC. The setters map these
   * providers to mNotifyAdShownUC and mShowBannerInLocalInBooksUC.
   */
  private final Provider<SaveBookInfoUseCase> notifyAdShownUCProvider;

  private final Provider<IsFirstLaunchUC> showBannerInLocalInBooksUCProvider;

  public AdsViewModelFactory(Provider<AppExecutors> appExecutorsProvider,
      Provider<SaveBookInfoUseCase> mNotifyAdShownUCProvider,
      Provider<IsFirstLaunchUC> mShowBannerInLocalInBooksUCProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.notifyAdShownUCProvider = mNotifyAdShownUCProvider;
    this.showBannerInLocalInBooksUCProvider = mShowBannerInLocalInBooksUCProvider;
  }

  @Override
  public ReadingAdViewModel get() {
    // The object must be constructed before the two field writes that follow. Between construction
    // and the injections, the two fields still hold what the constructor left in them, so the view
    // model's constructor cannot rely on them.
    ReadingAdViewModel instance = newInstance(appExecutorsProvider.get());
    AdsViewModelMembersInjector.injectNotifyAdShownUC(instance, notifyAdShownUCProvider.get());
    AdsViewModelMembersInjector.injectShowBannerInLocalInBooksUC(instance, showBannerInLocalInBooksUCProvider.get());
    return instance;
  }

  public static AdsViewModelFactory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<SaveBookInfoUseCase> mNotifyAdShownUCProvider,
      Provider<IsFirstLaunchUC> mShowBannerInLocalInBooksUCProvider) {
    return new AdsViewModelFactory(appExecutorsProvider, mNotifyAdShownUCProvider, mShowBannerInLocalInBooksUCProvider);
  }

  /**
   * The returned view model has neither injected field set. A caller using this method on its own
   * must inject both fields itself.
   */
  public static ReadingAdViewModel newInstance(AppExecutors appExecutors) {
    return new ReadingAdViewModel(appExecutors);
  }
}
