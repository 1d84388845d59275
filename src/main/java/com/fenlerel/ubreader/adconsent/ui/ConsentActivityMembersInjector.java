/*
 * Dagger-generated injector that fills ConsentActivity's view model field: injectMembers takes a
 * value from the provider and hands it to the static setter, which other generated code can also
 * call directly.
 */
package com.fenlerel.ubreader.adconsent.ui;

import consent.ConsentViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ConsentActivityMembersInjector implements MembersInjector<ConsentActivity> {
  private final Provider<ConsentViewModel> viewModelProvider;

  public ConsentActivityMembersInjector(Provider<ConsentViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ConsentActivity> create(
      Provider<ConsentViewModel> viewModelProvider) {
    return new ConsentActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ConsentActivity instance) {
    // The provider is asked on every injection, so each call writes whatever instance the
    // provider's scope yields at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so ConsentActivity.consentViewModel must stay non-private and in this
   * package.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.adconsent.ui.ConsentActivity.consentViewModel")
  public static void injectViewModel(ConsentActivity instance, ConsentViewModel viewModel) {
    instance.consentViewModel = viewModel;
  }
}
