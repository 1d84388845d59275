/*
 * Dagger members injector for MSReaderApp. It keeps one provider for each of the six injected
 * fields, and injectMembers takes a value from each provider and writes it straight into the
 * matching package-private field. The per-field static methods do the same assignment alone, so a
 * field can be set without holding providers. Nothing here checks for null, so a provider
 * returning null leaves that field null. MSReaderApp.onCreate reads these fields only after its
 * component's inject call.
 */
package com.fenlerel.ubreader;

import com.zenrebex.reader.di.datasource.DataSourceWorkerFactory;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.remoteconfig.viewmodels.RemoteConfigViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.RefreshViewModel;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MSReaderAppMembersInjector implements MembersInjector<MSReaderApp> {
  /**
   * Providers are stored rather than their values, so each injectMembers call asks them again.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoggedUserViewModel> loggedUserVMProvider;

  private final Provider<IsSubscribedViewModel> isSubscribedVMProvider;

  private final Provider<RefreshViewModel> rootCheckViewModelProvider;

  private final Provider<RemoteConfigViewModel> remoteConfigViewModelProvider;

  private final Provider<DataSourceWorkerFactory> workerFactoryProvider;

  /**
   * All six parameter types differ, so the compiler rejects arguments passed in the wrong order.
   */
  public MSReaderAppMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoggedUserViewModel> loggedUserVMProvider,
      Provider<IsSubscribedViewModel> isSubscribedVMProvider,
      Provider<RefreshViewModel> rootCheckViewModelProvider,
      Provider<RemoteConfigViewModel> remoteConfigViewModelProvider,
      Provider<DataSourceWorkerFactory> workerFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggedUserVMProvider = loggedUserVMProvider;
    this.isSubscribedVMProvider = isSubscribedVMProvider;
    this.rootCheckViewModelProvider = rootCheckViewModelProvider;
    this.remoteConfigViewModelProvider = remoteConfigViewModelProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  /**
   * Static factory with the constructor's parameters; it adds no caching or checks.
   */
  public static MembersInjector<MSReaderApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoggedUserViewModel> loggedUserVMProvider,
      Provider<IsSubscribedViewModel> isSubscribedVMProvider,
      Provider<RefreshViewModel> rootCheckViewModelProvider,
      Provider<RemoteConfigViewModel> remoteConfigViewModelProvider,
      Provider<DataSourceWorkerFactory> workerFactoryProvider) {
    return new MSReaderAppMembersInjector(androidInjectorProvider, loggedUserVMProvider, isSubscribedVMProvider, rootCheckViewModelProvider, remoteConfigViewModelProvider, workerFactoryProvider);
  }

  /**
   * Each static inject method only assigns one field, which works because MSReaderApp declares its
   * injected fields package-private in this same package.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.MSReaderApp.mDispatchingAndroidInjector")
  public static void injectAndroidInjector(MSReaderApp instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.MSReaderApp.mLoggedUserVM")
  public static void injectLoggedUserVM(MSReaderApp instance, LoggedUserViewModel loggedUserVM) {
    instance.loggedUserViewModel = loggedUserVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.MSReaderApp.mIsSubscribedVM")
  public static void injectIsSubscribedVM(MSReaderApp instance,
      IsSubscribedViewModel isSubscribedVM) {
    instance.isSubscribedViewModel = isSubscribedVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.MSReaderApp.mRootCheckViewModel")
  public static void injectRootCheckViewModel(MSReaderApp instance,
      RefreshViewModel rootCheckViewModel) {
    instance.rootCheckViewModel = rootCheckViewModel;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.MSReaderApp.mRemoteConfigViewModel")
  public static void injectRemoteConfigViewModel(MSReaderApp instance,
      RemoteConfigViewModel remoteConfigViewModel) {
    instance.remoteConfigViewModel = remoteConfigViewModel;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.MSReaderApp.mWorkerFactory")
  public static void injectWorkerFactory(MSReaderApp instance,
      DataSourceWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  /**
   * Calls get on every provider once per call and assigns each result in declaration order;
   * whether a later call gets the same instance depends on the provider, not on this method.
   */
  @Override
  public void injectMembers(MSReaderApp instance) {
    // The android injector is set first; none of these assignments reads another field, so their
    // order does not change the outcome.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLoggedUserVM(instance, loggedUserVMProvider.get());
    injectIsSubscribedVM(instance, isSubscribedVMProvider.get());
    injectRootCheckViewModel(instance, rootCheckViewModelProvider.get());
    injectRemoteConfigViewModel(instance, remoteConfigViewModelProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }
}
