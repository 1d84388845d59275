/*
 * Dagger-generated injector that fills this activity's injected fields from eight providers.
 * injectMembers first sets the fields declared on its superclasses through their own injectors,
 * then sets the base URL declared here. Each provider is read once per injectMembers call.
 */
package com.fenlerel.ubreader.bo.download;

import androidx.lifecycle.ViewModelProvider;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
import com.fenlerel.ubreader.launcher.activity.BaseFileImportActivityMembersInjector;
import com.fenlerel.ubreader.ui.BaseActivityMembersInjector;

import consent.ConsentViewModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class ExternalBookDownloadActivityMembersInjector implements MembersInjector<ExternalBookDownloadActivity> {
  /**
   * Providers are held in constructor order and read only inside injectMembers.
   */
  private final Provider<ConsentViewModel> viewModelProvider;

  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<String> localBooksDirProvider;

  /**
   * A second covers-directory provider, kept apart from coversDirProvider. It feeds the
   * file-import superclass field, while the first one feeds the base activity field.
   */
  private final Provider<String> coversDirProvider2;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the value qualified as "baseUrl", which isInAppLink parses for its host.
   */
  private final Provider<String> baseUrlProvider;

  /**
   * The constructor parameter order must match the order used by create.
   */
  public ExternalBookDownloadActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider,
      Provider<String> localBooksDirProvider, Provider<String> coversDirProvider2,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<String> baseUrlProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.localBooksDirProvider = localBooksDirProvider;
    this.coversDirProvider2 = coversDirProvider2;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  /**
   * Factory that passes the providers straight to the constructor in the same order.
   */
  public static MembersInjector<ExternalBookDownloadActivity> create(
      Provider<ConsentViewModel> viewModelProvider, Provider<String> storageDirProvider,
      Provider<String> coversDirProvider, Provider<String> localBooksDirProvider,
      Provider<String> coversDirProvider2,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<String> baseUrlProvider) {
    return new ExternalBookDownloadActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, localBooksDirProvider, coversDirProvider2, dispatchingActivityInjectorProvider, mViewModelFactoryProvider, baseUrlProvider);
  }

  @Override
  public void injectMembers(ExternalBookDownloadActivity instance) {
    // Superclass fields are filled in the same order as the classes in the hierarchy, before this
    // class's own field.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, coversDirProvider.get());
    BaseFileImportActivityMembersInjector.injectLocalBooksDir(instance, localBooksDirProvider.get());
    BaseFileImportActivityMembersInjector.injectCoversDir(instance, coversDirProvider2.get());
    BaseFileImportActivityMembersInjector.injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
    BaseFileImportActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectBaseUrl(instance, baseUrlProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay at least package-visible within this
   * package.
   */
  @Named("baseUrl")
  @InjectedFieldSignature("com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity.baseUrl")
  public static void injectBaseUrl(ExternalBookDownloadActivity instance, String baseUrl) {
    instance.baseUrl = baseUrl;
  }
}
