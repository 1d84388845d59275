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
public final class ImportInfoDialog_MembersInjector implements MembersInjector<ImportInfoDialog> {
  private final s_2<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ImportInfoDialog_MembersInjector(
      s_2<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mFragmentViewModelFactoryProvider;
  }

  public static MembersInjector<ImportInfoDialog> create(
      s_2<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    return new ImportInfoDialog_MembersInjector(mFragmentViewModelFactoryProvider);
  }

  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.launcher.fragment.dialog.ImportInfoDialog.mFragmentViewModelFactory")
  public static void injectViewModelFactory(ImportInfoDialog instance, ViewModelProvider.Factory mFragmentViewModelFactory) {
    instance.viewModelFactory = mFragmentViewModelFactory;
  }

  @Override
  public void injectMembers(ImportInfoDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
