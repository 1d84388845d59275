/*
 * Dagger injector for BaseActivity's fields. It sets a ConsentViewModel through
 * ConsentActivityMembersInjector, then the two @Named directory strings, pulling a value from each
 * of the three providers on every injectMembers call.
 */
package com.fenlerel.ubreader.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

import com.fenlerel.ubreader.adconsent.ui.ConsentActivityMembersInjector;

import consent.ConsentViewModel;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  private final Provider<String> storageDirProvider;

  private final Provider<String> coversDirProvider;

  public BaseActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider) {
    this.viewModelProvider = viewModelProvider;
    this.storageDirProvider = storageDirProvider;
    this.coversDirProvider = coversDirProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<ConsentViewModel> viewModelProvider,
      Provider<String> storageDirProvider, Provider<String> coversDirProvider) {
    return new BaseActivityMembersInjector(viewModelProvider, storageDirProvider, coversDirProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The view model goes through ConsentActivityMembersInjector's static method, which accepts
    // this BaseActivity instance.
    ConsentActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    injectStorageDir(instance, storageDirProvider.get());
    injectCoversDir(instance, coversDirProvider.get());
  }

  @Named("storageDir")
  @InjectedFieldSignature("com.fenlerel.ubreader.ui.BaseActivity.storageDir")
  public static void injectStorageDir(BaseActivity instance, String storageDir) {
    // Assigns the field directly, so it must stay reachable from this package; a private field
    // would stop this from compiling.
    instance.storageDir = storageDir;
  }

  @Named("coversDir")
  @InjectedFieldSignature("com.fenlerel.ubreader.ui.BaseActivity.coversDir")
  public static void injectCoversDir(BaseActivity instance, String coversDir) {
    instance.coversDir = coversDir;
  }
}
