/*
 * Dagger-generated members injector for ReadingControlsInitialFragment: injectMembers takes a
 * value from each of its two providers and hands it to a static assigner that writes the
 * fragment's field.
 */
package com.fenlerel.ubreader.reader;

import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

/**
 * Injects ReadingControlsInitialFragment. The field signatures name mFragmentViewModelFactory and
 * mLoggedUserVM, not the fragment's own field names.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class ReadingControlsInitialFragmentMembersInjector implements MembersInjector<ReadingControlsInitialFragment> {
  private final Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider;

  private final Provider<LoggedUserViewModel> loggedUserViewModelProvider;

  /**
   * Parameter names follow the signature names; the constructor only stores the providers, and
   * nothing is fetched until injectMembers runs.
   */
  public ReadingControlsInitialFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider,
      Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
    this.fragmentViewModelFactoryProvider = mFragmentViewModelFactoryProvider;
    this.loggedUserViewModelProvider = mLoggedUserVMProvider;
  }

  public static MembersInjector<ReadingControlsInitialFragment> create(
      Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider,
      Provider<LoggedUserViewModel> mLoggedUserVMProvider) {
    return new ReadingControlsInitialFragmentMembersInjector(mFragmentViewModelFactoryProvider, mLoggedUserVMProvider);
  }

  /**
   * Writes instance.viewModelFactory; the qualifier selects the FragmentViewModelFactory binding.
   */
  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.reader.ReadingControlsInitialFragment.mFragmentViewModelFactory")
  public static void injectFragmentViewModelFactory(ReadingControlsInitialFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    instance.viewModelFactory = mFragmentViewModelFactory;
  }

  /**
   * Writes instance.loggedUserViewModel, with no null check.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.reader.ReadingControlsInitialFragment.mLoggedUserVM")
  public static void injectLoggedUserVM(ReadingControlsInitialFragment instance,
      LoggedUserViewModel mLoggedUserVM) {
    instance.loggedUserViewModel = mLoggedUserVM;
  }

  @Override
  public void injectMembers(ReadingControlsInitialFragment instance) {
    // The factory is set before the logged-user view model, and both providers are asked again on
    // each call.
    injectFragmentViewModelFactory(instance, fragmentViewModelFactoryProvider.get());
    injectLoggedUserVM(instance, loggedUserViewModelProvider.get());
  }
}
