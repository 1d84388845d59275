/*
 * Fills the two injectable fields of a ReadingAdViewModel that has already been constructed,
 * resolving one object from each provider per injectMembers() call. The static inject methods
 * perform the actual writes. They are public so AdsViewModelFactory can call them without holding
 * an injector instance, and injectMembers() pairs each provider with its setter.
 */
package com.zenrebex.reader.presentation.reading.viewmodels;

import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC;
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the two injectable fields on an ReadingAdViewModel that already exists; it never constructs one
 * itself.
 */
@QualifierMetadata
@DaggerGenerated
public final class AdsViewModelMembersInjector implements MembersInjector<ReadingAdViewModel> {
  private final Provider<SaveBookInfoUseCase> notifyAdShownUCProvider;

  private final Provider<IsFirstLaunchUC> showBannerInLocalInBooksUCProvider;

  public AdsViewModelMembersInjector(Provider<SaveBookInfoUseCase> mNotifyAdShownUCProvider,
      Provider<IsFirstLaunchUC> mShowBannerInLocalInBooksUCProvider) {
    this.notifyAdShownUCProvider = mNotifyAdShownUCProvider;
    this.showBannerInLocalInBooksUCProvider = mShowBannerInLocalInBooksUCProvider;
  }

  /**
   * The notify-ad-shown field is written first, then the show-banner field. Running this twice on
   * one instance overwrites both fields with newly provided objects.
   */
  @Override
  public void injectMembers(ReadingAdViewModel instance) {
    injectNotifyAdShownUC(instance, notifyAdShownUCProvider.get());
    injectShowBannerInLocalInBooksUC(instance, showBannerInLocalInBooksUCProvider.get());
  }

  public static MembersInjector<ReadingAdViewModel> create(
      Provider<SaveBookInfoUseCase> mNotifyAdShownUCProvider,
      Provider<IsFirstLaunchUC> mShowBannerInLocalInBooksUCProvider) {
    return new AdsViewModelMembersInjector(mNotifyAdShownUCProvider, mShowBannerInLocalInBooksUCProvider);
  }

  /**
   * The annotation records the target field by its fully qualified name. The setter assigns the
   * field directly, so the field must stay accessible from this package, and renaming it requires
   * changing this method and the signature string together.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.ReadingAdViewModel.mNotifyAdShownUC")
  public static void injectNotifyAdShownUC(ReadingAdViewModel instance,
      SaveBookInfoUseCase mNotifyAdShownUC) {
    instance.mNotifyAdShownUC = mNotifyAdShownUC;
  }

  /**
   * Writes the IsFirstLaunchUC into mShowBannerInLocalInBooksUC with no null check, so a null from
   * the caller is stored as is.
   */
  @InjectedFieldSignature("com.zenrebex.reader.presentation.reading.viewmodels.ReadingAdViewModel.mShowBannerInLocalInBooksUC")
  public static void injectShowBannerInLocalInBooksUC(ReadingAdViewModel instance,
      IsFirstLaunchUC mShowBannerInLocalInBooksUC) {
    instance.mShowBannerInLocalInBooksUC = mShowBannerInLocalInBooksUC;
  }
}
