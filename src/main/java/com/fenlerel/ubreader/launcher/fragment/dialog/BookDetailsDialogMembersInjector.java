/*
 * Dagger-generated injector that sets the view model factory field of a BookDetailsDialogFragment.
 * injectMembers fetches one factory from the provider per call and passes it to the static setter,
 * which can also be used on its own.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class BookDetailsDialogMembersInjector implements MembersInjector<BookDetailsDialogFragment> {
  private final Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider;

  public BookDetailsDialogMembersInjector(
      Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider) {
    this.fragmentViewModelFactoryProvider = fragmentViewModelFactoryProvider;
  }

  public static MembersInjector<BookDetailsDialogFragment> create(
      Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider) {
    return new BookDetailsDialogMembersInjector(fragmentViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookDetailsDialogFragment instance) {
    // One provider lookup per injected instance.
    injectFragmentViewModelFactory(instance, fragmentViewModelFactoryProvider.get());
  }

  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.dialog.BookDetailsDialog.mFragmentViewModelFactory")
  public static void injectFragmentViewModelFactory(BookDetailsDialogFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    // Fills the field with the factory bound under the name FragmentViewModelFactory.
    instance.viewModelFactory = mFragmentViewModelFactory;
  }
}
