/*
 * Dagger members injector for BaseFileImportActivity, built by the component through create() with
 * seven providers. injectMembers calls get() on each provider once and writes the values in
 * class-hierarchy order: the consent view model through ConsentActivityMembersInjector, the
 * storage and covers directories through BaseActivityMembersInjector, then this class's own
 * fields. Those own fields are the local books directory, a second covers directory, the
 * dispatching injector and the view-model factory. Its public static inject methods are also
 * called by subclass injectors such as MyBooksActivityMembersInjector, which reuse them instead of
 * writing these fields themselves.
 */
package com.fenlerel.ubreader.launcher.activity;

import androidx.lifecycle.ViewModelProvider;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;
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
public final class BaseFileImportActivityMembersInjector implements MembersInjector<BaseFileImportActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  private final Provider<String> localBooksDirProvider;

  /**
   * Feeds the coversDir field declared on BaseFileImportActivity. coversDirProvider feeds the
   * field that BaseActivityMembersInjector.injectCoversDir sets, so the two are injected
   * separately even when they resolve to the same string.
   */
  private final Provider<String> coversDirProvider2;

  /**
   * Its value is stored in dispatchingActivityInjector; nothing in this class uses it beyond that.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Three parameters are Provider<String> (storage, covers, local books) and two more share the
   * covers role. Their order must match create() and the order injectMembers reads them in,
   * because the compiler cannot catch a swap.
   */
  public BaseFileImportActivityMembersInjector(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<String> localBooksDirProvider,
      Provider<String> coversDirProvider2,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
    this.localBooksDirProvider = localBooksDirProvider;
    this.coversDirProvider2 = coversDirProvider2;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BaseFileImportActivity> create(
      Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider,
      Provider<String> coversDirProvider,
      Provider<String> localBooksDirProvider,
      Provider<String> coversDirProvider2,
      Provider<DispatchingAndroidInjector<Object>> dispatchingActivityInjectorProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new BaseFileImportActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider, localBooksDirProvider, coversDirProvider2, dispatchingActivityInjectorProvider, mViewModelFactoryProvider);
  }

  @Named("coversDir")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity.coversDir")
  public static void injectCoversDir(BaseFileImportActivity instance, String coversDir) {
    instance.coversDir = coversDir;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity.dispatchingActivityInjector")
  public static void injectDispatchingActivityInjector(BaseFileImportActivity instance,
      DispatchingAndroidInjector<Object> dispatchingActivityInjector) {
    instance.dispatchingActivityInjector = dispatchingActivityInjector;
  }

  @Named("localBooksDir")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity.localBooksDir")
  public static void injectLocalBooksDir(BaseFileImportActivity instance, String localBooksDir) {
    instance.localBooksDir = localBooksDir;
  }

  @Named("ActivityViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.activity.BaseFileImportActivity.mViewModelFactory")
  public static void injectViewModelFactory(BaseFileImportActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * Superclass fields are written before subclass fields. Each provider is asked exactly once per
   * call, so each injected activity gets whatever its provider returns at that moment.
   */
  @Override
  public void injectMembers(BaseFileImportActivity instance) {
    ConsentActivityMembersInjector.injectViewModel(instance, this.viewModelProvider.get());
    BaseActivityMembersInjector.injectStorageDir(instance, this.storageDirProvider.get());
    BaseActivityMembersInjector.injectCoversDir(instance, this.coversDirProvider.get());
    injectLocalBooksDir(instance, this.localBooksDirProvider.get());
    // The second covers provider fills this class's own coversDir field, distinct from the
    // BaseActivity one set two steps earlier.
    injectCoversDir(instance, this.coversDirProvider2.get());
    injectDispatchingActivityInjector(instance, this.dispatchingActivityInjectorProvider.get());
    injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
  }
}
