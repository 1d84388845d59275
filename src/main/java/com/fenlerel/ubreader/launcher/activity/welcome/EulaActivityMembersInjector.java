/*
 * Fills EulaActivity's injected fields from five providers, calling get() on each provider every
 * time injectMembers runs. The consent view model and the two directory strings are set through
 * ConsentActivityMembersInjector and BaseActivityMembersInjector. The two fields declared in
 * EulaActivity are set by the static methods in this class.
 */
package com.fenlerel.ubreader.launcher.activity.welcome;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import presentation.ads.AppStartAdViewModel;
import consent.ConsentViewModel;
import onboarding.OnboardingAnalyticsViewModel;

@ScopeMetadata
@QualifierMetadata
public final class EulaActivityMembersInjector implements MembersInjector<EulaActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  /**
   * Both directory providers are typed String, so only the argument order in the constructor and
   * in create keeps storage and covers apart.
   */
  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<AppStartAdViewModel> mAdOnAppOpenViewModelProvider;

  private final Provider<OnboardingAnalyticsViewModel> mOnboardingAnalyticsVMProvider;

  public EulaActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<AppStartAdViewModel> mAdOnAppOpenViewModelProvider,
      Provider<OnboardingAnalyticsViewModel> mOnboardingAnalyticsVMProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.mAdOnAppOpenViewModelProvider = mAdOnAppOpenViewModelProvider;
    this.mOnboardingAnalyticsVMProvider = mOnboardingAnalyticsVMProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<EulaActivity> create(
      Provider<ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider,
      Provider<String> coversDirProvider, Provider<AppStartAdViewModel> mAdOnAppOpenViewModelProvider,
      Provider<OnboardingAnalyticsViewModel> mOnboardingAnalyticsVMProvider) {
    return new EulaActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, mAdOnAppOpenViewModelProvider, mOnboardingAnalyticsVMProvider);
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity.mAdOnAppOpenViewModel")
  public static void injectMAdOnAppOpenViewModel(EulaActivity instance,
      AppStartAdViewModel mAdOnAppOpenViewModel) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.mAdOnAppOpenViewModel = mAdOnAppOpenViewModel;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity.mOnboardingAnalyticsVM")
  public static void injectMOnboardingAnalyticsVM(EulaActivity instance,
      OnboardingAnalyticsViewModel mOnboardingAnalyticsVM) {
    instance.mOnboardingAnalyticsVM = mOnboardingAnalyticsVM;
  }

  @Override
  public void injectMembers(EulaActivity instance) {
    // Whether repeated injections share one instance depends only on the scope behind each
    // provider.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    injectMAdOnAppOpenViewModel(instance, mAdOnAppOpenViewModelProvider.get());
    injectMOnboardingAnalyticsVM(instance, mOnboardingAnalyticsVMProvider.get());
  }
}
