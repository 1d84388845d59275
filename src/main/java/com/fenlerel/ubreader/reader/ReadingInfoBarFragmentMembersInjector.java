/*
 * Dagger-generated members injector for ReadingInfoBarFragment that sets its single field,
 * mFragmentViewModelFactory, from one provider.
 */
package com.fenlerel.ubreader.reader;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class ReadingInfoBarFragmentMembersInjector implements MembersInjector<ReadingInfoBarFragment> {
  private final Provider<ViewModelProvider.Factory> fragmentViewModelFactoryProvider;

  public ReadingInfoBarFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    this.fragmentViewModelFactoryProvider = mFragmentViewModelFactoryProvider;
  }

  public static MembersInjector<ReadingInfoBarFragment> create(
      Provider<ViewModelProvider.Factory> mFragmentViewModelFactoryProvider) {
    return new ReadingInfoBarFragmentMembersInjector(mFragmentViewModelFactoryProvider);
  }

  /**
   * Static, so other generated injectors can set this field directly; it only assigns, without a
   * null check.
   */
  @Named("FragmentViewModelFactory")
  @InjectedFieldSignature("com.fenlerel.ubreader.reader.ReadingInfoBarFragment.mFragmentViewModelFactory")
  public static void injectFragmentViewModelFactory(ReadingInfoBarFragment instance,
      ViewModelProvider.Factory mFragmentViewModelFactory) {
    instance.mFragmentViewModelFactory = mFragmentViewModelFactory;
  }

  @Override
  public void injectMembers(ReadingInfoBarFragment instance) {
    // Asks the provider on every injection and passes the result straight to the static assigner.
    injectFragmentViewModelFactory(instance, fragmentViewModelFactoryProvider.get());
  }
}
