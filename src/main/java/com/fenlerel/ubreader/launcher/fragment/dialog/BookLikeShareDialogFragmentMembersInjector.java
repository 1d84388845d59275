/*
 * Dagger-generated injector that sets the view model factory on a BookLikeShareDialogFragment, the
 * field its onCreateDialog uses to build BookInfoActionsViewModel. injectMembers fetches one
 * factory per call and passes it to the static setter.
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
public final class BookLikeShareDialogFragmentMembersInjector implements MembersInjector<BookLikeShareDialogFragment> {
  private final Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider;

  public BookLikeShareDialogFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider) {
    this.fragmentViewModelFactoryProvider = fragmentViewModelFactoryProvider;
  }

  public static MembersInjector<BookLikeShareDialogFragment> create(
      Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider) {
    return new BookLikeShareDialogFragmentMembersInjector(fragmentViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookLikeShareDialogFragment instance) {
    // Asks the provider once per injected fragment.
    injectFragmentViewModelFactory(instance, fragmentViewModelFactoryProvider.get());
  }

  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.dialog.BookLikeShareDialogFragment.mFragmentViewModelFactory")
  public static void injectFragmentViewModelFactory(BookLikeShareDialogFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    // Writes the package-visible field directly, using the factory bound under the name
    // FragmentViewModelFactory.
    instance.viewModelFactory = mFragmentViewModelFactory;
  }
}
