package com.fenlerel.ubreader.launcher.fragment.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.e_2;
import dagger.internal.s_2;

import javax.inject.Named;

@e_2
@QualifierMetadata("javax.inject.Named")
public final class MoveToDialogFragment_MembersInjector implements MembersInjector<MoveToDialogFragment> {
  private final s_2<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MoveToDialogFragment_MembersInjector(
      s_2<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mFragmentViewModelFactoryProvider;
  }

  public static MembersInjector<MoveToDialogFragment> create(
      s_2<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    return new MoveToDialogFragment_MembersInjector(mFragmentViewModelFactoryProvider);
  }

  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.dialog.MoveToDialogFragment.mFragmentViewModelFactory")
  public static void injectViewModelFactory(MoveToDialogFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    instance.viewModelFactory = mFragmentViewModelFactory;
  }

  @Override
  public void injectMembers(MoveToDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
