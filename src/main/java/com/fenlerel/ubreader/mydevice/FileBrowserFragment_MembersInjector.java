/*
 * Puts the view-model factory into FileBrowserFragment. injectMembers takes one factory from the
 * provider on each call and writes it into the fragment's package-visible viewModelFactory field,
 * which FileBrowserFragment.onCreate reads right after injecting.
 */
package com.fenlerel.ubreader.mydevice;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileBrowserFragment_MembersInjector implements MembersInjector<FileBrowserFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FileBrowserFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  // Static entry point that wraps the provider; it is the same as calling the constructor.
  public static MembersInjector<FileBrowserFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FileBrowserFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FileBrowserFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Can also be called on its own to set a given factory, with no provider involved.
  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.mydevice.FileBrowserFragment.mFragmentViewModelFactory")
  public static void injectViewModelFactory(FileBrowserFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
