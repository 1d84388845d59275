/*
 * Fills MoveToDialogFragment's view model factory field from a provider. The constructor, or
 * create, stores the provider. injectMembers takes a factory from it on each call and assigns it
 * through injectViewModelFactory, which can also be called directly with a ready factory. The
 * Named qualifier matches the one on the field, so the factory bound under that name is the one
 * supplied.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class MoveToDialogFragment_MembersInjector implements MembersInjector<MoveToDialogFragment> {
  /**
   * Kept so that each injection can ask for a factory at that moment.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MoveToDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mFragmentViewModelFactoryProvider;
  }

  public static MembersInjector<MoveToDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    return new MoveToDialogFragment_MembersInjector(mFragmentViewModelFactoryProvider);
  }

  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.dialog.MoveToDialogFragment.mFragmentViewModelFactory")
  public static void injectViewModelFactory(MoveToDialogFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    // The target field is package-private, so this direct assignment needs this class to be in the
    // same package.
    instance.viewModelFactory = mFragmentViewModelFactory;
  }

  @Override
  public void injectMembers(MoveToDialogFragment instance) {
    // get is called once per injection; whether the same factory comes back each time depends on
    // the provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
